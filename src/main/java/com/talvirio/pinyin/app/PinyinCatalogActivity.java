/*
 * Shows the practice list screen with two tabs: a catalog list and a favorites panel. The bb flag
 * is the shared state. onClick1 and onClick2 flip it and restyle the two tab buttons, and onResume
 * reads it to restore which panel is visible. Each resume builds a new PinyinCatalogAdapter on the
 * RecyclerView, and its rows open the content screen.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;

/**
 * @说明:拼音练习标题页
 */
public class PinyinCatalogActivity extends AppCompatActivity {

    public PinyinCatalogAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public Activity context;
    public LinearLayout layout1,layout2;
    public TextView mlbutView, scbutView, favoriteNumberView;
    //收藏页是否显示
    public boolean bb=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinyin_catalog);
        context = this;
        layout1=findViewById(R.id.layout1);
        layout2=findViewById(R.id.layout2);
        mlbutView=findViewById(R.id.mlbutView);
        scbutView=findViewById(R.id.scbutView);
        favoriteNumberView=findViewById(R.id.favoriteNumberView);
    }
    //目录
    public void onClick1(View view){
        // Acts only while favorites is showing, so tapping the catalog tab when it is already
        // selected changes nothing. Otherwise it gives the left button the selected shape and
        // white text, and swaps the two panels.
        if (bb){
            bb=false;
            mlbutView.setBackgroundResource(R.drawable.shape_corner_left_y);
            scbutView.setBackgroundResource(R.drawable.shape_corner_right_n);
            mlbutView.setTextColor(getResources().getColor(R.color.white));
            scbutView.setTextColor(getResources().getColor(R.color.app));
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
        }
    }
    //收藏
    public void onClick2(View view){
        // Mirrors onClick1. It returns at once when favorites is already shown; otherwise it marks
        // favorites as shown and moves the selected styling to the right button.
        if (bb){
            return;
        }else {
            bb=true;
            mlbutView.setBackgroundResource(R.drawable.shape_corner_left_n);
            scbutView.setBackgroundResource(R.drawable.shape_corner_right_y);
            mlbutView.setTextColor(getResources().getColor(R.color.app));
            scbutView.setTextColor(getResources().getColor(R.color.white));
            layout2.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.GONE);
        }
    }
    public void goBack(View view) {
        finish();
    }
    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from a content screen rebuilds the adapter and
        // layout manager instead of keeping the earlier ones.
        mAdapter = new PinyinCatalogAdapter(context);

        mRecyclerView = findViewById(R.id.re);
        mRecyclerView.setLayoutManager(UiGrid.manager(context,280));
        mRecyclerView.setAdapter(mAdapter);

        // Restores panel visibility from bb alone; the button colors stay as the last tab click
        // set them.
        if (!bb){
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
        }else {
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the screen and returns false. Repeat events from a
        // held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void onClick3(View view){
    }
}
