/*
 * Handles the two buttons of a HintDialog: confirming opens the login screen when
 * Utils.canUseFeature returns false and the VIP screen otherwise, and both buttons dismiss the
 * dialog.
 */
package com.talvirio.pinyin.app;

import android.app.Dialog;
import android.content.Intent;

import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.LoginActivity;
import com.talvirio.pinyin.wxapi.VipActivity;

class PinyinSearchHintListener implements HintDialog.OnCloseListener {
    final PinyinSearchActivity activity;
    /**
     * The activity is used only for its context field.
     */
    PinyinSearchHintListener(final PinyinSearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        if (confirm) {
            if (!Utils.canUseFeature(activity.context)) {
                activity.context.startActivity(new Intent(activity.context, LoginActivity.class));
            } else {
                activity.context.startActivity(new Intent(activity.context, VipActivity.class));
            }
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
