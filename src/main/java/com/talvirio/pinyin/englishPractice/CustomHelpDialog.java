/*
 * Shows a modal dialog with a single button that reports clicks to an OnCloseListener, passing the
 * dialog itself and the value 0. The dialog cannot be cancelled by the back key or by touches
 * outside it, and it does not dismiss itself, so any closing is left to the listener.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvirio.pinyin.R;

public class CustomHelpDialog extends Dialog implements View.OnClickListener{

    public OnCloseListener listener;
    public TextView but;


    public CustomHelpDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context,themeResId);
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_help);
        but=findViewById(R.id.but);
        but.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.but){
            if(listener!=null){
                listener.onClick(this,0);
            }
        }
    }

    public interface OnCloseListener{
        void onClick(Dialog dialog, int confirm);
    }
}
