/*
 * Shows a list of classic books as a grid whose layout manager comes from UiGrid.manager.
 * KeyboardDrillAdapter handles choosing a book and opening its catalog. The back key and goBack
 * both just finish the activity, returning to whatever screen opened it.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;

public class KeyboardDrillActivity extends AppCompatActivity {

    public KeyboardDrillAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public Activity context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_drill);
        context=this;
        mAdapter = new KeyboardDrillAdapter(this);
        mRecyclerView = findViewById(R.id.re);
        mRecyclerView.setLayoutManager(UiGrid.manager(context,280.0F));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void goBack(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes; repeats from a held key fall through to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK ) && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
