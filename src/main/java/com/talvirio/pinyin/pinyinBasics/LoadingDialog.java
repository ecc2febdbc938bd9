/*
 * Builds a modal loading dialog from the loading_dialog layout, sets message as its tip text, and
 * returns it without showing it.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvirio.pinyin.R;

/**
 * 加载中弹窗：只创建，不显示，由调用方 show() / dismiss()。
 */
public class LoadingDialog {

    public static Dialog getLoadingDialog(Activity activity, String message) {
        View view = LayoutInflater.from(activity).inflate(R.layout.loading_dialog, null);
        TextView tipTextView = view.findViewById(R.id.tipTextView);
        tipTextView.setText(message);
        Dialog dialog = new Dialog(activity, R.style.loading_dialog);
        // Neither the back key nor a touch outside closes this dialog, so the caller must call
        // dismiss once its work is done.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;
    }
}
