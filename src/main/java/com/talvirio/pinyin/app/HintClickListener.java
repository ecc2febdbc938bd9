/*
 * Opens a HintDialog from a click on the adapter's activity, one at a time. The shared
 * AppConstant.isShowDialog flag is cleared before showing, and HintCloseListener sets it back once
 * the dialog is answered.
 */
package com.talvirio.pinyin.app;

import android.view.View;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.wxapi.HintDialog;

class HintClickListener implements View.OnClickListener {

       final TypingCatalogAdapter adapter;



        HintClickListener(TypingCatalogAdapter adapter) {

            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {

            if (AppConstant.isShowDialog) {
                AppConstant.isShowDialog = false;
                HintDialog hintDialog = new HintDialog(adapter.context, R.style.dialog, new HintCloseListener(HintClickListener.this));
                hintDialog.show();
            }
        }
    }
