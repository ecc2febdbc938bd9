/*
 * A dialog with two layouts chosen by value: 0 shows linearLayout1, and any other value shows
 * linearLayout2 with the AppConstant.idiomNumber count. Every button forwards a fixed code to the
 * OnCloseListener: play 0, back 1, resume 2, history 3, rank 4. The dialog never dismisses itself,
 * so the listener decides whether it closes.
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

public class IdiomChallengeDialog extends Dialog implements View.OnClickListener {

    public Activity context;
    public TextView back, textView, play, history, rank, resume;
    public OnCloseListener listener;
    /**
     * Selects the layout in onCreate: 0 or any other value.
     */
    public int value;

    public LinearLayout linearLayout1, linearLayout2;

    public IdiomChallengeDialog(Activity data, int value, int theme, OnCloseListener listener) {
        super(data, theme);
        this.context = data;
        this.listener = listener;
        this.value = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_idiom_challenge);
        // With both outside touches and back disabled, only the buttons can act on the dialog.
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


        if (value == 0) {
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
        } else {
            linearLayout1.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.VISIBLE);
            // Read when the dialog is created, so the caller must set idiomNumber first.
            textView.setText(AppConstant.idiomNumber + "个成语");
        }
    }

    @Override
    public void onClick(View v) {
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
                // Resume clears AppConstant.isDian before forwarding code 2.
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
     * The position is the button code listed above; a null listener makes the clicks do nothing.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, int position);
    }
}
