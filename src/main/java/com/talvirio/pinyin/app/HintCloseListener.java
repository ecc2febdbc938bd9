/*
 * Answers the HintDialog opened by HintClickListener. It re-arms AppConstant.isShowDialog. On
 * confirm it sends the user to LoginActivity or VipActivity depending on Utils.canUseFeature, and
 * it dismisses the dialog in both cases.
 */
package com.talvirio.pinyin.app;

import android.app.Dialog;
import android.content.Intent;

import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.LoginActivity;
import com.talvirio.pinyin.wxapi.VipActivity;

class HintCloseListener implements HintDialog.OnCloseListener {

    final HintClickListener listener;

    HintCloseListener(HintClickListener listener) {

        this.listener = listener;
    }


    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        // Reset first so the next click can open a dialog again, whether the user confirmed or
        // cancelled.
        AppConstant.isShowDialog = true;
        if (confirm){
            if (!Utils.canUseFeature(listener.adapter.context)){
                listener.adapter.context.startActivity(new Intent(listener.adapter.context, LoginActivity.class));//登录
            }else {
                listener.adapter.context.startActivity(new Intent(listener.adapter.context, VipActivity.class));//开通会员
            }

            dialog.dismiss();
        }else {
            dialog.dismiss();
        }

    }

}
