/*
 * Answers a HintDialog opened over a ResultDialog just as ResultDialogHintListener does.
 * isShowDialog is set either way, confirm starts VipActivity through the result dialog's activity,
 * and the hint dialog is dismissed on both answers.
 */
package com.talvirio.pinyin.app;

import android.app.Dialog;
import android.content.Intent;

import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.VipActivity;

class ResultDialogHintListener2 implements HintDialog.OnCloseListener {
    final  ResultDialog resultDialog;

    ResultDialogHintListener2(ResultDialog resultDialog) {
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
