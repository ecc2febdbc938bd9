/*
 * Handles the two buttons of a HintDialog: both set AppConstant.isShowDialog to true and dismiss
 * the dialog, and a confirm also starts VipActivity.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Dialog;
import android.content.Intent;

import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.VipActivity;

class HintCloseListener implements HintDialog.OnCloseListener {

    /**
     * Only its context is used here, as the Activity that launches VipActivity.
     */
    private final PhraseChallengeDialog mPhraseChallengeDialog;

    HintCloseListener(PhraseChallengeDialog mPhraseChallengeDialog) {
        this.mPhraseChallengeDialog = mPhraseChallengeDialog;
    }

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        if (confirm) {
            AppConstant.isShowDialog = true;
            mPhraseChallengeDialog.context.startActivity(new Intent(mPhraseChallengeDialog.context, VipActivity.class));
            dialog.dismiss();
        } else {
            AppConstant.isShowDialog = true;
            dialog.dismiss();
        }
    }
}
