/*
 * Handles the HintDialog choice for an IdiomChallengeDialog. Either choice sets
 * AppConstant.isShowDialog and dismisses the dialog, and confirming first opens VipActivity from
 * the dialog's owning activity.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Dialog;
import android.content.Intent;

import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.VipActivity;

class VipHintListener implements HintDialog.OnCloseListener {

    private final IdiomChallengeDialog context;

    VipHintListener(IdiomChallengeDialog context) {
        this.context = context;
    }

    @Override
    public void onClick(Dialog dialog, boolean isConfirm) {
        AppConstant.isShowDialog = true;
        if (isConfirm) {
            // The Intent uses the dialog's activity, held in its public context field.
            context.context.startActivity(new Intent(context.context, VipActivity.class));
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
