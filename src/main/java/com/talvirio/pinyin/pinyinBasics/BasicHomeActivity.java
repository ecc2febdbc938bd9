/*
 * Menu screen for basic pinyin training: three click handlers each start a separate screen
 * (recognizing pinyin, the letter chart, the syllable chart) on top of this one, while goBack and
 * the back key both finish it.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.pinyin.R;

// 基础训练
public class BasicHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_home);
    }

    public void but1(View view) {
        startActivity(new Intent(this, RecognizePinyinActivity.class)); // 基础训练 - 认识拼音
    }

    public void but2(View view) {
        startActivity(new Intent(this, LetterChartActivity.class)); // 基础训练 - 字母表
    }

    public void but3(View view) {
        startActivity(new Intent(this, SyllableChartActivity.class)); // 基础训练 - 音节表
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here; repeated events from a held key fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
