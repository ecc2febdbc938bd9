/*
 * Result dialog shown after each fill-pinyin answer; it cannot be cancelled by the back key or an
 * outside touch, so the user closes it through its two buttons. It reads the verdict and the
 * answer text from AppConstant when created, then tells the listener which button was pressed, and
 * the listener is responsible for dismissing it.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;

public class FillPinyinDialog extends Dialog implements View.OnClickListener {
    public OnCloseListener listener;
    public TextView goback, play, textView, answerView;

    public FillPinyinDialog(Context context, int theme, OnCloseListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_xiepinyin);
        play = this.findViewById(R.id.play);
        play.setOnClickListener(this);
        goback = this.findViewById(R.id.goback);
        goback.setOnClickListener(this);
        textView = this.findViewById(R.id.textView);
        answerView = this.findViewById(R.id.answerView);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        // Verdict text and colour depend on AppConstant.answered, which the caller sets before
        // show.
        if (AppConstant.answered) {
            textView.setText("回答正确");
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.p3));
        } else {
            textView.setText("回答错误");
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        }
        answerView.setText("答案：" + AppConstant.answer);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // play reports true and goback reports false; neither branch dismisses the dialog itself.
        if (id == R.id.play) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
        if (id == R.id.goback) {
            if (this.listener != null) {
                listener.onClick(this, false);
            }
        }
    }

    /**
     * Receives the dialog itself so the handler can dismiss it.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
