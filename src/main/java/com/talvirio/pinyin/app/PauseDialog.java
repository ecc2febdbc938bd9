/*
 * Shows a pause dialog that back presses and outside touches cannot close. Its play button only
 * reports to the listener with confirm set to false, leaving dismissal to the caller.
 */
package com.talvirio.pinyin.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvirio.pinyin.R;

/**
 * 暂停对话框
 */

public class PauseDialog extends Dialog implements View.OnClickListener{

    public Context context;
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public OnCloseListener listener;

    public TextView play;


    public PauseDialog(Context context, int theme,OnCloseListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pause);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        play = findViewById(R.id.play);
        play.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null listener makes the play button do nothing, and the dialog then stays open.
        switch (v.getId()) {
            case R.id.play: {
                if (listener != null) {
                    listener.onClick(this, false);
                }
                break;
            }
        }
    }


}
