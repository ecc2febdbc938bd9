/*
 * Opens as an empty screen, since onCreate sets no content view. goBack(View) and the first back
 * key press both finish the activity. Repeat back events from a held key go to the default
 * handling.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * @说明:空白页
 */

public class Placeholder extends AppCompatActivity {

    public Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
