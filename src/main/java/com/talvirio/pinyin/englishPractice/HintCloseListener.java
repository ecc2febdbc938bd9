/*
 * Handles the hint dialog's buttons for a catalog adapter and marks the dialog as shown on any
 * click. On confirm it opens LoginActivity when Utils.canUseFeature is false and VipActivity
 * otherwise. Either button dismisses the dialog.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Dialog;
import android.content.Intent;

import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.LoginActivity;
import com.talvirio.pinyin.wxapi.VipActivity;

class HintCloseListener implements HintDialog.OnCloseListener {
    final EnglishWordCatalogAdapter adapter;

    HintCloseListener(EnglishWordCatalogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        AppConstant.isShowDialog = true;
        if (confirm) {
            if (!Utils.canUseFeature(adapter.context)) {
                adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
            } else {
                adapter.context.startActivity(new Intent(adapter.context, VipActivity.class));
            }
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
