/*
 * Handles the closing of a HintDialog for EnglishCustomActivity, starting screens through the
 * activity's context field and, unlike the catalogue listener, leaving AppConstant.isShowDialog
 * unchanged.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Dialog;
import android.content.Intent;

import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.LoginActivity;
import com.talvirio.pinyin.wxapi.VipActivity;

// On confirm, sends the user to login or to the VIP page depending on whether the feature is usable.
class EnglishCustomDialogListener implements HintDialog.OnCloseListener {

    final EnglishCustomActivity activity;

    EnglishCustomDialogListener(final EnglishCustomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        if (confirm) {
            // When the feature check fails the user is sent to login, and only when it passes does
            // the VIP page open.
            if (!Utils.canUseFeature( activity.context )) {
                activity.context.startActivity( new Intent( activity.context, LoginActivity.class ) );
            } else {
                activity.context.startActivity( new Intent( activity.context, VipActivity.class ) );
            }
            // Dismisses the dialog on both branches.
            dialog.dismiss();
        } else
            dialog.dismiss();
    }

}
