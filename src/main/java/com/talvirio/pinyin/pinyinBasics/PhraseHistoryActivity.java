/*
 * Lists every saved PhraseHistoryData row from Db in a RecyclerView laid out by UiGrid.manager, or
 * shows kongView when there are none. Rows are read once in onCreate, so a round saved later shows
 * only when the screen is opened again.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.UiGrid;
import com.talvirio.pinyin.app.db.Db;

import java.util.ArrayList;
import java.util.List;

public class PhraseHistoryActivity extends AppCompatActivity {

    public RecyclerView mRecyclerView;
    public PhraseHistoryAdapter mAdapter;
    public List<PhraseHistoryData> list;
    public LinearLayout kongView;

    public Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phrase_history);

        context = this;

        // All stored history rows, in the order Db returns them.
        list = Db.findAll(PhraseHistoryData.class);

        kongView = findViewById(R.id.kongView);

        mAdapter = new PhraseHistoryAdapter(this, list);
        mRecyclerView = findViewById(R.id.re);
        mRecyclerView.setLayoutManager(UiGrid.manager(context, 280f));

        // With no rows the adapter is never attached, leaving the list blank behind kongView.
        if (list.size() == 0) {
            kongView.setVisibility(View.VISIBLE);
        } else {
            kongView.setVisibility(View.GONE);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Collects the write and read external storage permissions not yet granted and asks for them
     * in one request with code 1024; nothing is requested when both are granted.
     */
    private void checkAndRequestPermission() {
        lackedPermission = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // 有权限没有通过，需要申请
        if (lackedPermission.size() != 0) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    public List<String> lackedPermission;

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press closes the screen; auto-repeats fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
