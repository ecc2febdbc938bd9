/*
 * A dialog that cannot be cancelled, used both to start a phrase round (value 0, showing
 * linearLayout1) and to report the result (any other value, showing linearLayout2 with
 * AppConstant.phraseNumber). Each button click goes to the OnCloseListener as a position number,
 * and the listener decides whether to dismiss.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;

public class PhraseChallengeDialog extends Dialog implements View.OnClickListener {

    public Activity context;
    public OnCloseListener listener;
    public TextView play,textView,back,resume,history,rank;
    public LinearLayout linearLayout1,linearLayout2;
    /**
     * 0 selects the start layout; any other value selects the result layout.
     */
    public int value;

    public PhraseChallengeDialog(Activity context, int value, int theme, OnCloseListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.value = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phrase_challenge);

        // Back presses and outside touches are disabled, so only the buttons can close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        textView = findViewById(R.id.textView);
        play = findViewById(R.id.play);
        play.setOnClickListener(this);

        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        resume = findViewById(R.id.resume);
        history = findViewById(R.id.history);
        rank = findViewById(R.id.rank);

        linearLayout1 = findViewById(R.id.linearlayout1);
        linearLayout2 = findViewById(R.id.linearlayout2);

        resume.setOnClickListener(this);
        history.setOnClickListener(this);
        rank.setOnClickListener(this);

        if (value == 0){
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
        } else {
            linearLayout1.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.VISIBLE);
            // Reads AppConstant.phraseNumber when the dialog is created, so the caller must set it
            // before show().
            textView.setText(AppConstant.phraseNumber + "个词组");
        }

    }

    @Override
    public void onClick(View v) {
        // Positions: play 0, back 1, resume 2, history 3, rank 4; with a null listener a click
        // does nothing beyond the isDian reset.
        switch (v.getId()) {
            case R.id.play:
                if (listener != null) {
                    listener.onClick(this, 0);
                }
                break;
            case R.id.back:
                if (listener != null) {
                    listener.onClick(this, 1);
                }
                break;
            case R.id.resume:
                // Cleared before the listener runs, whether or not one is set.
                AppConstant.isDian = false;
                if (listener != null) {
                    listener.onClick(this, 2);
                }
                break;
            case R.id.history:
                if (listener != null) {
                    listener.onClick(this, 3);
                }
                break;
            case R.id.rank:
                if (listener != null) {
                    listener.onClick(this, 4);
                }
                break;
        }
    }

    /**
     * Receives the dialog and the position number of the clicked button.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, int position);
    }
}
