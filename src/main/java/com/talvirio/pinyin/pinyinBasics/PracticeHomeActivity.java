/*
 * A menu screen whose public View handlers open one of three practice screens (two letter-practice
 * screens and a fill-in-pinyin screen), or close this screen. Each handler starts a new activity
 * and leaves this one on the back stack, so leaving a practice screen returns here.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.pinyin.R;

public class PracticeHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_home);
    }
    public void but1(View view){
        Intent intent = new Intent(PracticeHomeActivity.this, LetterPracticeActivity1.class);
        startActivity(intent);
    }

    public void but2(View view){
        Intent intent = new Intent(PracticeHomeActivity.this, LetterPracticeActivity2.class);
        startActivity(intent);
    }

    public void but3(View view){
        Intent intent = new Intent(PracticeHomeActivity.this, FillPinyinActivity.class);
        startActivity(intent);
    }

    public void goBack(View view){finish();}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; repeats from a held key go to the default
        // handling.
        if (event.getRepeatCount() == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
