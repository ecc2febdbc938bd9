/*
 * Handles the answer to a HintDialog raised for the syllable catalog. It sets
 * AppConstant.isShowDialog back to true. On confirm it starts LoginActivity from the adapter's
 * activity when Utils.canUseFeature is false, or VipActivity otherwise. The dialog is dismissed
 * either way.
 */
package com.talvirio.pinyin.app;

import android.app.Dialog;
import android.content.Intent;

import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.LoginActivity;
import com.talvirio.pinyin.wxapi.VipActivity;

class SyllableHintCloseListener implements HintDialog.OnCloseListener {

    final SyllableCatalogAdapter adapter;

    SyllableHintCloseListener(SyllableCatalogAdapter adapter) {

        this.adapter = adapter;
    }


    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        AppConstant.isShowDialog = true;
        if (confirm){
            if (!Utils.canUseFeature(adapter.context)){
                adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));//登录
            }else {
                adapter.context.startActivity(new Intent(adapter.context, VipActivity.class));//开通会员
            }

            dialog.dismiss();
        }else {
            dialog.dismiss();
        }

    }

}
