/*
 * Static help screen that only inflates activity_info. goBack(View) has the signature of a layout
 * onClick handler and just finishes.
 */
package com.talvirio.pinyin.app;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.pinyin.R;

/**
 * 挑战说明页：只展示 activity_info 的说明文字。
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }

    public void goBack(View view) {
        finish();
    }
}
