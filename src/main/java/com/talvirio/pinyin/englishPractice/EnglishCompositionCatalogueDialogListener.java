/*
 * Handles the closing of a HintDialog raised from the composition catalogue, using the adapter's
 * activity to start screens.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Dialog;
import android.content.Intent;

import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.LoginActivity;
import com.talvirio.pinyin.wxapi.VipActivity;

// On confirm, sends the user to login or to the VIP page depending on whether the feature is usable.
class EnglishCompositionCatalogueDialogListener implements HintDialog.OnCloseListener {

    final EnglishCompositionCatalogueAdapter adapter;

    EnglishCompositionCatalogueDialogListener(final EnglishCompositionCatalogueAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(Dialog dialog, boolean confirm) {
        // The flag is set on every close, whether the dialog was confirmed or cancelled.
        AppConstant.isShowDialog = true;
        if (confirm) {
            // A failed check leads to login first, and the VIP page opens only when the check
            // passes.
            if (!Utils.canUseFeature( adapter.context )) {
                adapter.context.startActivity( new Intent( adapter.context, LoginActivity.class ) );
            } else {
                adapter.context.startActivity( new Intent( adapter.context, VipActivity.class ) );
            }
            // The dialog is dismissed on both branches, after any navigation has started.
            dialog.dismiss();
        } else
            dialog.dismiss();
    }

}
