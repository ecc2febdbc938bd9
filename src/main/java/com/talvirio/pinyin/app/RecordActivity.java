/*
 * Lists saved RecordData rows whose type and name match ConstantsResource.type and
 * ConstantsResource.name, queried once in onCreate and shown in a RecyclerView grid. A null or
 * empty result shows kongView, hides the list and attaches no adapter. onResume does not reload,
 * so the list stays as first loaded.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.db.Db;
import com.talvirio.pinyin.resources.ConstantsResource;

import java.util.List;

public class RecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_record);
        context = this;
        list = Db.where("type = ? and name=?", ConstantsResource.type, ConstantsResource.name).find(RecordData.class);
        mAdapter = new RecordAdapter(context, list);
        kongView = findViewById(R.id.kongView);
        nameView = findViewById(R.id.nameView);
        mRecyclerView = findViewById(R.id.re);
        mRecyclerView.setLayoutManager(UiGrid.manager(context, 280f));
        if (list == null || list.isEmpty()) {
            kongView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public TextView kongView, nameView;
    public Activity context;
    public RecyclerView mRecyclerView;
    public RecordAdapter mAdapter;
    public List<RecordData> list;

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Takes a View so it can serve as a click handler; it closes the screen.
     */
    public void goBack(View view) {
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first press finishes the activity; repeat events from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
