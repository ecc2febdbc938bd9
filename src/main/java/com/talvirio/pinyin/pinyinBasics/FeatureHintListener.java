/*
 * Close handler for a hint dialog: on confirm it opens the login screen or the VIP screen
 * depending on Utils.canUseFeature for the owning fill-pinyin activity's context, and it dismisses
 * the dialog whichever button was pressed.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Dialog;
import android.content.Intent;

import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.LoginActivity;
import com.talvirio.pinyin.wxapi.VipActivity;

// 提示对话框：确认后，不能使用该功能时跳转登录页，否则跳转VIP页
class FeatureHintListener implements HintDialog.OnCloseListener {
    /**
     * Used here only for its context field, which launches the next screen and is passed to Utils.
     */
    final FillPinyinActivity activity;

    FeatureHintListener(FillPinyinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        if (confirm) {
            if (!Utils.canUseFeature(this.activity.context))
                activity.context.startActivity(new Intent(this.activity.context, LoginActivity.class));
            else
                activity.context.startActivity(new Intent(this.activity.context, VipActivity.class));
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
