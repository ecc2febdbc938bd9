/*
 * Lists the saved practice results for the current item, newest first, or shows an empty
 * placeholder when there are none. The rows are loaded once in onCreate, so results saved later
 * appear only when the screen is opened again.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.UiGrid;
import com.talvirio.pinyin.app.db.Db;

import java.util.List;

public class EnglishDataRecordActivity extends AppCompatActivity {
    public Activity context;
    public TextView titleTextView;
    public LinearLayout kongView;

    public RecyclerView mRecyclerView;
    //适配器
    public EnglishDataRecordAdapter mAdapter;
    //数据集合
    public List<EnglishDataRecord> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_data_record);
        context = this;

        // Practice values 3, 4 and 5 query by the custom title; any other value queries by
        // englishTitle concatenated with titleValue, so a record is found only if it was saved
        // under that same string.
        if (EnglishConstants.englishPracticeValue == 3 || EnglishConstants.englishPracticeValue == 4 ||
                EnglishConstants.englishPracticeValue == 5) {
            list = Db.where("title = ?",
                    EnglishCustomConstants.customTitle).find(EnglishDataRecord.class);
        } else {
            list = Db.where("title = ?",
                    EnglishConstants.englishTitle + EnglishConstants.titleValue).find(EnglishDataRecord.class);
        }


        kongView = findViewById(R.id.kongView);
        mAdapter = new EnglishDataRecordAdapter(this, list);
        mRecyclerView = findViewById(R.id.re);
        //设置布局管理器
        mRecyclerView.setLayoutManager(UiGrid.manager(context, 280.0F));

        // On an empty list no adapter is attached at all.
        if (list.size() == 0) {
            kongView.setVisibility(View.VISIBLE);
        } else {
            kongView.setVisibility(View.GONE);
            mRecyclerView.setAdapter(mAdapter);
        }

    }
    /**
     * Takes a View so it fits a layout onClick handler.
     */
    public void goBack(View view){
        finish();
    }

    /**
     * 功能：按返回键时关闭当前界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press finishes the screen, and returning false reports the key as not
        // handled; held repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
