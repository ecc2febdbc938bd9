/*
 * Shows a non-cancelable dialog with three buttons and reports each tap to an OnCloseListener as a
 * position: 0 for but1, 1 for but2, 2 for goback. The dialog never dismisses itself, so the
 * listener decides whether it closes; SecondHintCloseListener reads the public context field to
 * start activities.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvirio.pinyin.R;

public class YDialog extends Dialog implements View.OnClickListener {
    public interface OnCloseListener {
        void onClick(Dialog dialog, int position);
    }
    public OnCloseListener listener;
    public Activity context;
    public TextView but1;
    public TextView but2;
    public TextView goback;
    public YDialog(Activity context, int theme, OnCloseListener listener) {
        super(context, theme);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_y);
        but1 = findViewById(R.id.but1);
        but1.setOnClickListener(this);
        but2 = findViewById(R.id.but2);
        but2.setOnClickListener(this);
        goback = findViewById(R.id.goback);
        goback.setOnClickListener(this);
        // Back press and outside touches are disabled, so the dialog stays open until code
        // reacting to a button closes it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // but2 is hidden while AppConstant.isScj is true, so position 1 cannot be reported then.
        if(AppConstant.isScj) {
            but2.setVisibility(View.GONE);
        }else {
            but2.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        // but1 and but2 clear AppConstant.isDian before notifying; goback leaves it unchanged.
        if(v.getId() == R.id.but1) {
            AppConstant.isDian = false;
            if (listener != null) {
                listener.onClick(this, 0);
            }
        }
        if(v.getId() == R.id.but2) {
            AppConstant.isDian = false;
            if (listener != null) {
                listener.onClick(this, 1);
            }
        }
        if(v.getId() == R.id.goback) {
            if (listener != null) {
                listener.onClick(this, 2);
            }
        }

    }
}
