/*
 * Handles both buttons of a HintDialog for the practice screen. Confirm opens LoginActivity when
 * Utils.canUseFeature reports false and VipActivity otherwise, and both buttons dismiss the
 * dialog.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Dialog;
import android.content.Intent;

import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.LoginActivity;
import com.talvirio.pinyin.wxapi.VipActivity;

class LetterPracticeHintListener implements HintDialog.OnCloseListener {
    final LetterPracticeActivity2 activity;
     LetterPracticeHintListener(final LetterPracticeActivity2 activity){
        this.activity = activity;
    }
    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        if (confirm) {
            // Uses the activity's context field, so that field must already be set by onCreate
            // when this runs.
            if (!Utils.canUseFeature(activity.context)) {
                activity.context.startActivity(new Intent(activity.context, LoginActivity.class));
            } else {
                activity.context.startActivity(new Intent(activity.context, VipActivity.class));
            }
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
