/*
 * Shows the syllable practices in a RecyclerView backed by AppConstant.syllableList and opens the
 * favorites screen. onCreate sets AppConstant.isScj to false, so SyllableActivity's setData reads
 * from SyllableContent rather than the favorites string, and sets ConstantsResource.type.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.resources.ConstantsResource;

public class SyllableCatalogActivity extends AppCompatActivity {
    public RecyclerView mRecyclerView;
    public int kai = 0;
    public Activity context;

    public SyllableCatalogAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllable_catalog);
        kai = 1;

        context = this;

        AppConstant.isScj = false;

        mAdapter = new SyllableCatalogAdapter(context, AppConstant.syllableList);

        mRecyclerView = findViewById(R.id.re);
        mRecyclerView.setLayoutManager(UiGrid.manager(context, 280.0F));
        mRecyclerView.setAdapter(mAdapter);

        ConstantsResource.type = "拼音练习";

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the list on every return; when AppConstant.isSxs is set, the adapter is also
        // reattached once and the flag is cleared.
        mAdapter.notifyDataSetChanged();
        if (AppConstant.isSxs) {
            AppConstant.isSxs = false;
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public void favoriteClick(View view) {
        context.startActivity(new Intent(context, FavoriteGroupActivity.class));
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes the screen without calling the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
