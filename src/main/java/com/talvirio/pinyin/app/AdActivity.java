/*
 * Displays the activity_ad layout and closes itself from either a view click wired to goBack or
 * the hardware back key. onCreate only sets the layout and stores the activity in context; the
 * other fields are left for callers to fill.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.pinyin.R;

public class AdActivity extends AppCompatActivity {

    private FrameLayout flNative;

    public Activity context;
    public TextView butView;
    public TextView adView;

    //进度圈
    public ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        context = this;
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
        // Only the first back press, with repeat count zero, finishes here and returns false;
        // auto-repeat events from a held key go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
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
