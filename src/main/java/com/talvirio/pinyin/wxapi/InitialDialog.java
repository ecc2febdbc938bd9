/*
 * Shows a one-button prompt whose text and button style come from value. A value of 0 asks the
 * user to log in, 1 asks them to buy membership, and any other value keeps the layout's defaults.
 * Every button tap reports false to the listener, and the dialog doesn't dismiss itself.
 */
package com.talvirio.pinyin.wxapi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talvirio.pinyin.R;

public class InitialDialog extends Dialog implements View.OnClickListener {
    public TextView play;
    public OnCloseListener listener;
    public int value;
    public TextView textView;

    public InitialDialog(Context context, int value,int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.value=value;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buyvip);
        play = findViewById(R.id.play);
        play.setOnClickListener(this);
        textView = findViewById(R.id.textView);
        // value is read only here, so changing the field after onCreate has no effect on what is
        // shown.
        if (value==0){
            textView.setText("请先登录账号");
            play.setTextColor(ContextCompat.getColor(getContext(),R.color.bai));
            play.setText("立即登录");
            play.setBackgroundResource(R.drawable.bg_lan);
        }else if (value==1){
            textView.setText("开通会员才能使用");
            play.setTextColor(ContextCompat.getColor(getContext(),R.color.vip));
            play.setText("便宜开通");
            play.setBackgroundResource(R.drawable.bg_vip);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(this, false);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
