/*
 * Shows a modal agreement prompt that an outside tap or the back key can't dismiss, so the user
 * must press one of its buttons. The pay1 and pay2 views report to the OnCloseListener with
 * isPhone false or true, leaving closing to the listener; the two link views set
 * AppConstant.agreementNumber and open AgreementActivity over the still-open dialog.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvirio.pinyin.R;

public class AgreementDialog extends Dialog implements View.OnClickListener {
    public TextView userAgreementButton;
    public TextView privacyButton;
    public TextView pay1;
    public TextView pay2;

    public Activity context;
    public OnCloseListener listener;

    public AgreementDialog(Activity context, int theme, OnCloseListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);

        setCanceledOnTouchOutside(false); // 外部点击不取消
        setCancelable(false);//点击返回键弹窗不消失

        privacyButton = findViewById(R.id.a);
        userAgreementButton = findViewById(R.id.b);
        pay1=findViewById(R.id.pay1);
        pay2=findViewById(R.id.pay2);

        pay1.setOnClickListener(this);
        pay2.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        userAgreementButton.setOnClickListener(this);

    }

    /**
     * Receives the dialog and which button was pressed: false for pay1, true for pay2.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean isPhone);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay1) {
            if (listener != null) {
                listener.onClick(this,false);
            }
        }else if (v.getId() == R.id.pay2) {
            if (listener != null) {
                listener.onClick(this,true);
            }
        }else if (v.getId() == R.id.a) {

            Utils.setPl(1,context);
            // agreementNumber must be written before startActivity, because AgreementActivity
            // reads it in onCreate to pick its page; 0 selects the privacy policy, 1 the user
            // agreement.
            AppConstant.agreementNumber=0;
            context.startActivity(new Intent(getContext(), AgreementActivity.class));
        }else if (v.getId() == R.id.b) {
            Utils.setPl(1, context);
            AppConstant.agreementNumber=1;
            context.startActivity(new Intent(getContext(), AgreementActivity.class));
        }
    }
}
