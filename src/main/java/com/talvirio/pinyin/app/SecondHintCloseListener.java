/*
 * Handles both buttons of a HintDialog: either choice sets AppConstant.isShowDialog and dismisses
 * the dialog, and a confirm first opens VipActivity.
 */
package com.talvirio.pinyin.app;

import android.app.Dialog;
import android.content.Intent;

import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.VipActivity;

 class SecondHintCloseListener implements HintDialog.OnCloseListener {
   /**
    * Supplies only the Activity used as context to start VipActivity.
    */
   final YDialog owner;

    SecondHintCloseListener(final YDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        AppConstant.isShowDialog = true;
        if (confirm) {
            owner.context.startActivity(new Intent(owner.context, VipActivity.class));
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
