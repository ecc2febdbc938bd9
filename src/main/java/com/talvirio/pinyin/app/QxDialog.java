/*
 * Shows a permission dialog that back and outside touch can't close, with two rows: write external
 * storage and, from Android 11 (API R), all-files access. setQx reads the current grants into
 * storageState and manageStorageState, then marks each granted row as enabled and unclickable.
 * setQx writes to the views bound in onCreate, so it runs last there. Taps re-run setQx and call
 * the listener only if the tapped permission is still missing, passing 1 or 2 so the caller can
 * request it; the image view passes 0.
 */
package com.talvirio.pinyin.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talvirio.pinyin.R;

public class QxDialog extends Dialog implements View.OnClickListener {
    /**
     * state is 0 for the image view, 1 for missing storage permission and 2 for missing all-files
     * access.
     */
    public static interface OnCloseListener {
        void onClick(Dialog dialog, int state);
    }

    public QxDialog(Activity a, int t, OnCloseListener l) {
        super(a, t);
        listener = l;
        this.context = a;
    }

    public Activity context;
    public OnCloseListener listener;
    public TextView textView1;
    public TextView textView2;
    public ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_qx);
        textView1 = this.findViewById(R.id.textView1);
        textView1.setOnClickListener(this);
        textView2 = this.findViewById(R.id.textView2);
        textView2.setOnClickListener(this);
        imageView = this.findViewById(R.id.imageView);
        imageView.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setQx();

    }

    /**
     * 1 means granted and 0 missing; manageStorageState uses 2 for granted, so each value matches
     * the callback code of its row.
     */
    public int storageState = 0;
    public int manageStorageState = 0;

    public void setQx() {
        if (Utils.hasPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            storageState = 1;
            textView1.setText("已开启");
            textView1.setBackgroundResource(R.drawable.bg_wei);
            textView1.setTextColor(ContextCompat.getColor(context,R.color.black));
            textView1.setClickable(false);
        } else {
            storageState = 0;
        }
        // isExternalStorageManager exists only from API 30. Older versions have no such
        // permission, so they skip the check and show the row as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                manageStorageState = 2;
                textView2.setText("已开启");
                textView2.setBackgroundResource(R.drawable.bg_wei);
                textView2.setTextColor(ContextCompat.getColor(context,R.color.black));
                textView2.setClickable(false);
            } else {
                manageStorageState = 0;
            }
        } else {
            manageStorageState = 2;
            textView2.setText("已开启");
            textView2.setBackgroundResource(R.drawable.bg_wei);
            textView2.setTextColor(ContextCompat.getColor(context,R.color.black));
            textView2.setClickable(false);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageView) {
            if (listener != null) {
                listener.onClick(this, 0);
            }
        } else if (v.getId() == R.id.textView1) {
            // Re-checking first means a grant made outside the dialog, such as in system settings,
            // is seen and no request is sent.
            setQx();
            if (storageState != 1) {
                if (listener != null) {
                    listener.onClick(this, 1);
                }
            }
        } else if (v.getId() == R.id.textView2) {
            setQx();
            if (manageStorageState != 2) {
                if (listener != null) {
                    listener.onClick(this, 2);
                }
            }
        }
    }
}
