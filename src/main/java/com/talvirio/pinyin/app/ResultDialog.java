/*
 * Shows a summary after a session that the user can't dismiss. It is filled once in onCreate from
 * static AppConstant fields, so those must be set before the dialog is shown. The t4, t5 and t6
 * buttons pass codes 1, 2 and 3 to the listener, which decides what follows and when to dismiss.
 * haoView records that a rating was given and opens the app's store page. Creation also takes
 * focus into the dialog and hides the keyboard of the activity underneath.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.talvirio.pinyin.R;

public class ResultDialog extends Dialog implements View.OnClickListener {
    public static interface OnCloseListener {
        void onClick(Dialog dialog, int state);
    }
    public TextView timeView, t1, t2, t3, t4, t5, t6, haoView;
    public Activity context;

    public ResultDialog(Activity a, int t, OnCloseListener l) {
        super(a, t);
        context = a;
        listener = l;
    }

    public ResultDialog.OnCloseListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_result);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        t1 = findViewById(R.id.t1);
        t2 = findViewById(R.id.t2);
        t3 = findViewById(R.id.t3);
        t4 = findViewById(R.id.t4);
        t5 = findViewById(R.id.t5);
        t6 = findViewById(R.id.t6);
        timeView = findViewById(R.id.timeView);
        haoView = findViewById(R.id.haoView);
        t4.setOnClickListener(this);
        t5.setOnClickListener(this);
        t6.setOnClickListener(this);
        haoView.setOnClickListener(this);
        timeView.setText("时间：" + AppConstant.time);
        t1.setText("速度：" + AppConstant.t1);
        t2.setText("正确率：" + AppConstant.t2);
        t3.setText("字数：" + AppConstant.t3);

        // Any one condition hides the rating button: a rating already recorded, directionValue
        // equal to 1, or AppConstant.isPad set.
        if (Utils.getRating(context)||AppConstant.directionValue == 1 || AppConstant.isPad) {
            haoView.setVisibility(View.GONE);
        }
        View v = this.findViewById(android.R.id.content);
        if (null != v) {
            v.setFocusableInTouchMode(true);
            v.requestFocus();
        }
        // Uses the activity's focused view, not the dialog's, so a keyboard left open by the
        // activity is closed; if nothing has focus, nothing happens.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View currentFocusedView = context.getCurrentFocus();
            if (currentFocusedView != null) {
                imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.haoView) {
            // The flag is saved before launching, so haoView stays hidden next time even if no
            // store app opens.
            Utils.setRating(true,context);
            launchAppDetail("com.talvirio.pinyin","");
        } else if (v.getId() == R.id.t4) {
            // t4 and t5 clear isDian before notifying; t6 leaves it unchanged.
            AppConstant.isDian = false;
            if (listener != null) {
                listener.onClick(this, 1);
            }
        } else if (v.getId() == R.id.t5) {
            AppConstant.isDian = false;
            if (listener != null) {
                listener.onClick(this, 2);
            }
        } else if (v.getId() == R.id.t6) {
            if (listener != null) {
                listener.onClick(this, 3);
            }
        }
    }
    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
