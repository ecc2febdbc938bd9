/*
 * A non-cancelable study dialog with three buttons that report a code to its OnCloseListener: 0
 * for rest, 1 for next, 2 for go back. The next button is shown only when isnext is true and
 * favourites mode is off. Rest and next clear AppConstant.isDian before calling the listener. The
 * dialog never dismisses itself, so the listener has to do that.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;

public class StudyDialog extends Dialog implements View.OnClickListener {

    public Activity context;
    public TextView restTextView;
    public TextView nextTextView;
    public TextView gobackTextView;
    /**
     * Read only in onCreate, so changing it after the dialog is created has no effect on the next
     * button.
     */
    public boolean isnext;
    public OnCloseListener listener;

    public StudyDialog(Activity context, boolean isnext, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.isnext = isnext;
    }

    public interface OnCloseListener {
        /**
         * value is 0, 1 or 2, depending on which button was pressed.
         */
        void onClick(Dialog dialog, int value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_study);
        restTextView = findViewById(R.id.restTextView);
        nextTextView = findViewById(R.id.nextTextView);
        gobackTextView = findViewById(R.id.gobackTextView);

        restTextView.setOnClickListener(this);
        nextTextView.setOnClickListener(this);
        gobackTextView.setOnClickListener(this);

        // With both off, touching outside and pressing back do nothing, so the buttons and the
        // listener are the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if (!isnext) {
            nextTextView.setVisibility(View.GONE);
        }
        // Favourites mode hides the next button too; otherwise it shows only with isnext.
        if (AppConstant.isScj) {
            nextTextView.setVisibility(View.GONE);
        } else if (isnext) {
            nextTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Go back leaves AppConstant.isDian as it is; only rest and next clear it. Each branch
        // checks listener for null, so a null listener makes the button do nothing.
        switch (v.getId()) {
            case R.id.gobackTextView:
                if (listener != null) {
                    listener.onClick(this, 2);
                }
                break;
            case R.id.nextTextView:
                AppConstant.isDian = false;
                if (listener != null) {
                    listener.onClick(this, 1);
                }
                break;
            case R.id.restTextView:
                AppConstant.isDian = false;
                if (listener != null) {
                    listener.onClick(this, 0);
                }
                break;
        }
    }
}
