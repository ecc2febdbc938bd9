/*
 * Handles the answer of a HintDialog opened over a ResultDialog. It sets AppConstant.isShowDialog
 * on either answer, opens VipActivity from the result dialog's activity on confirm, and dismisses
 * the hint dialog in both cases.
 */
package com.talvirio.pinyin.app;

import android.app.Dialog;
import android.content.Intent;

import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.VipActivity;

class ResultDialogHintListener implements HintDialog.OnCloseListener {
    final  ResultDialog resultDialog;

    ResultDialogHintListener(ResultDialog resultDialog) {
        this.resultDialog = resultDialog;
    }

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        AppConstant.isShowDialog = true;
        if (confirm) {
            resultDialog.context.startActivity(new Intent(resultDialog.context, VipActivity.class));
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
