/*
 * Lists every stored IdiomHistoryData row, one per finished challenge round, loaded once in
 * onCreate through Db.findAll. An empty result shows kongView and leaves the RecyclerView without
 * an adapter. Otherwise the rows are bound by IdiomHistoryAdapter. Rounds saved while this screen
 * is open appear only the next time it is created.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.UiGrid;
import com.talvirio.pinyin.app.db.Db;

import java.util.List;

public class IdiomHistoryActivity extends AppCompatActivity {

    public Activity context;
    public IdiomHistoryAdapter mAdapter;
    public List<String> lackedPermission;
    public List<IdiomHistoryData> list;
    public LinearLayout kongView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idiom_history);
        context = this;
        list = Db.findAll(IdiomHistoryData.class);

        kongView = findViewById(R.id.kongView);

        mAdapter = new IdiomHistoryAdapter(this, list);
        mRecyclerView = findViewById(R.id.re);
        // The layout manager comes from UiGrid.manager with the value 280.
        mRecyclerView.setLayoutManager(UiGrid.manager(context, 280));
        // With no rows the adapter is never attached, so only kongView is shown.
        if (list.size() == 0) {
            kongView.setVisibility(View.VISIBLE);
        } else {
            kongView.setVisibility(View.GONE);
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    public RecyclerView mRecyclerView;

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes here; repeated key events go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
