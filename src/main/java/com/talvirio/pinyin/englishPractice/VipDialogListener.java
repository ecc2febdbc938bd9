/*
 * Handles the closing of a HintDialog for an EnglishArticleCatalogueAdapter, using the adapter's
 * activity to start screens. Both buttons first set AppConstant.isShowDialog to true. On confirm
 * it opens LoginActivity when Utils.canUseFeature returns false and VipActivity otherwise, and the
 * dialog is dismissed in every case.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Dialog;
import android.content.Intent;

import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.LoginActivity;
import com.talvirio.pinyin.wxapi.VipActivity;

// On confirm, opens the login page or the VIP page depending on whether the feature can be used.
class VipDialogListener implements HintDialog.OnCloseListener {
    /**
     * Only its context field is used, as the activity that starts the next screen.
     */
    final EnglishArticleCatalogueAdapter adapter;

    VipDialogListener(final EnglishArticleCatalogueAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        // Set before the button check, so cancelling also sets it.
        AppConstant.isShowDialog = true;
        if (confirm) {
            if (!Utils.canUseFeature(adapter.context)) {
                adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
            } else {
                adapter.context.startActivity(new Intent(adapter.context, VipActivity.class));
            }
            // Dismissed after startActivity so the dialog is closed whichever screen was chosen.
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
