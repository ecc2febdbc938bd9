/*
 * Shows a four-option menu for the current custom practice item, with the custom title as heading
 * and the main title in the option labels, and reports each tap to the listener given at
 * construction. A tap writes the option index 0 to 3 into the shared
 * EnglishCustomConstants.dialogButtonValue and also passes the same index to the listener, so
 * later code may read either one. The dialog never closes itself; dismissing is left to the
 * listener.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvirio.pinyin.R;

public class EnglishCustomSettingsDialog extends Dialog implements View.OnClickListener {

    /**
     * 上下文对象 Activity
     */
    public Activity context;

    /**
     * Receives the taps; when it is null, taps are ignored and dialogButtonValue is not updated
     * either.
     */
    public OnCloseListener listener;
    public TextView titleView;
    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
    public TextView textView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_english_custom_settings);

        titleView = findViewById(R.id.titleView);
        textView1 = findViewById(R.id.textView1);
        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);

        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        textView4.setOnClickListener(this);

        // The labels are read from the shared constants when the dialog is created, so those
        // constants must be set before it is shown; the third option keeps the text from its
        // layout.
        titleView.setText(EnglishCustomConstants.customTitle);
        textView1.setText("查看" + EnglishCustomConstants.mainTitle);
        textView2.setText("修改" + EnglishCustomConstants.mainTitle);
        textView4.setText("删除" + EnglishCustomConstants.mainTitle);
    }

    public EnglishCustomSettingsDialog(Activity context, int theme,
                                 EnglishCustomSettingsDialog.OnCloseListener listener) {
        super(context, theme);
        this.listener = listener;
        this.context = context;
    }


    /**
     * The static value is written before the callback so the listener can already read it.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();

        if (vId == R.id.textView1) {
            if (listener != null) {
                EnglishCustomConstants.dialogButtonValue = 0;
                listener.onClick(this, 0);
            }
        } else if (vId == R.id.textView2) {
            if (listener != null) {
                EnglishCustomConstants.dialogButtonValue = 1;
                listener.onClick(this, 1);
            }
        } else if (vId == R.id.textView3) {
            if (listener != null) {
                EnglishCustomConstants.dialogButtonValue = 2;
                listener.onClick(this, 2);
            }
        } else if (vId == R.id.textView4) {
            if (listener != null) {
                EnglishCustomConstants.dialogButtonValue = 3;
                listener.onClick(this, 3);
            }
        }
    }

    public interface OnCloseListener {
        /**
         * @param dialog 点击返回当前对话框
         * @param which  被点击按钮的序号 0-3
         */
        void onClick(Dialog dialog, int which);
    }

}
