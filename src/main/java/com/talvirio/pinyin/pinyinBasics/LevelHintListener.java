/*
 * Handles the buttons of a HintDialog raised for the level list. Either button sets
 * AppConstant.isShowDialog and dismisses the dialog. Confirm also opens LoginActivity when
 * Utils.canUseFeature is false, or VipActivity otherwise, using the adapter's activity as context.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Dialog;
import android.content.Intent;

import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.LoginActivity;
import com.talvirio.pinyin.wxapi.VipActivity;

class LevelHintListener implements HintDialog.OnCloseListener {
    final LevelAdapter adapter;
    LevelHintListener(final LevelAdapter adapter){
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
