/*
 * Shows a non-cancelable purchase-success dialog whose only button reports to the caller's
 * OnCloseListener. The dialog never dismisses itself, so the listener must do it.
 */
package com.talvirio.pinyin.wxapi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;

public class BuySuccessDialog extends Dialog implements View.OnClickListener {
    public OnCloseListener listener;
    public TextView goBack;

    public BuySuccessDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_success_dialog);
        goBack = findViewById(R.id.goBack);
        goBack.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // This runs when the dialog is first created, so the shared AppConstant.cha_b is cleared
        // as soon as the dialog is shown.
        AppConstant.cha_b = "";
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The confirm flag is always false here, so a listener can't branch on it for this
            // dialog.
            listener.onClick(this, false);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
