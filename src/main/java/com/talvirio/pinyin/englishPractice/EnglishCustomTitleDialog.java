/*
 * Asks for a line of text with cancel and confirm buttons and a close icon. Cancel and confirm
 * call the listener with 0 or 1 and the EditText itself, so reading the text and closing the
 * dialog are left to the listener. The close icon dismisses the dialog directly, without any
 * callback.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.pinyin.R;

public class EnglishCustomTitleDialog extends Dialog implements View.OnClickListener {

    /**
     * 上下文对象 Activity
     */
    public Activity context;

    public OnCloseListener listener;
    /**
     * Null until onCreate runs, that is until the dialog is first shown.
     */
    public EditText et;
    public TextView cancelView;
    public TextView enterView;
    public ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_english_custom_title);

        et = findViewById(R.id.et);
        cancelView = findViewById(R.id.cancelView);
        enterView = findViewById(R.id.enterView);
        imageView = findViewById(R.id.imageView);

        cancelView.setOnClickListener(this);
        enterView.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    public EnglishCustomTitleDialog(Activity context, int theme,
                                      EnglishCustomTitleDialog.OnCloseListener listener) {
        super(context, theme);
        this.listener = listener;
        this.context = context;
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();

        // With a null listener the two buttons do nothing and the dialog stays open; only the icon
        // still closes it.
        if (vId == R.id.cancelView) {
            if (listener != null) {
                listener.onClick(this, 0, et);
            }
        } else if (vId == R.id.enterView) {
            if (listener != null) {
                listener.onClick(this, 1, et);
            }
        } else if (vId == R.id.imageView) {
            dismiss();
        }
    }

    public interface OnCloseListener {
        /**
         * @param dialog 点击返回当前对话框
         * @param which  为按钮点击返回值 0取消 1确定
         * @param et 编辑框
         */
        void onClick(Dialog dialog, int which, EditText et);
    }

}
