/*
 * Handles the close of a HintDialog opened for a StudyDialog. It sets AppConstant.isShowDialog to
 * true on every close and, if the user confirmed, starts VipActivity from the study dialog's
 * activity; in both cases it dismisses the hint dialog.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Dialog;
import android.content.Intent;

import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.VipActivity;

class StudyDialogHintListener1 implements HintDialog.OnCloseListener {
    /**
     * Only its context field is used, as the activity that starts VipActivity.
     */
    final StudyDialog studyDialog;

    StudyDialogHintListener1(final StudyDialog studyDialog) {

        super();
        this.studyDialog = studyDialog;
    }

    @Override
    public void onClick(Dialog dialog, boolean isYes) {
        // Set before the isYes branch, so it is true after both confirm and decline.
        AppConstant.isShowDialog = true;
        if (isYes) {
            studyDialog.context.startActivity(new Intent(studyDialog.context,VipActivity.class));
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
