/*
 * Answers a HintDialog for the typing catalog. On confirm it starts LoginActivity when
 * Utils.canUseFeature is false and VipActivity otherwise, using the activity's context. The dialog
 * is dismissed either way. Unlike the other close listeners, it leaves AppConstant.isShowDialog
 * unchanged.
 */
package com.talvirio.pinyin.app;

import android.app.Dialog;
import android.content.Intent;

import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.LoginActivity;
import com.talvirio.pinyin.wxapi.VipActivity;

class    TypingHintCloseListener implements HintDialog.OnCloseListener{

    final TypingCatalogActivity activity;

    TypingHintCloseListener(TypingCatalogActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        if (confirm){
            if (!Utils.canUseFeature(activity.context)){
                activity.context.startActivity(new Intent(activity.context, LoginActivity.class));//登录
            }else {
                activity.context.startActivity(new Intent(activity.context, VipActivity.class));//开通会员
            }

            dialog.dismiss();
        }else {
            dialog.dismiss();
        }

    }
}
