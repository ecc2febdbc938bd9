/*
 * Runs a listen-and-pick pinyin quiz. setData fills up to twelve option views with entries of y
 * and picks one as the answer, readAloud plays that answer's sound, and tapping an option grades
 * it. The question, correct and wrong counts are read and written through Utils rather than kept
 * in fields. enter updates them, publishes the answer and result in AppConstant, and shows a
 * FillPinyinDialog. Its confirm button loads the next question through setData, while its other
 * button closes the activity.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.Utils;

import java.util.List;

public class LetterPracticeActivity2 extends AppCompatActivity {
    public Activity context;
    public TextView correctView, wrongView, zqlView;
    public TextView a1, a2, a3, a4;
    public TextView a5, a6, a7, a8;
    public TextView a9, a10, a11, a12;
    public TextView tiView;
    /**
     * Current correct entry of y; compared with the tapped option's text and used to build the
     * sound name.
     */
    public String answer = "";
    /**
     * Percentage of answered questions that were correct, shown in zqlView.
     */
    public int zql = 0;
    /**
     * Indexes into y for the options of the current question.
     */
    public List<Integer> list;
    /**
     * Option pool; ü is kept as displayed and mapped to v only when the sound name is built.
     */
    public String[] y = {"b", "p", "m", "f", "d", "t", "n", "l", "g", "k", "h", "j", "q", "x", "zh", "ch", "sh", "r", "z", "c", "s", "y", "w", "a", "o", "e", "i", "u", "ü", "ai", "ei", "ui", "ao", "ou", "iu", "ie", "üe", "er", "an", "en", "in", "un", "ang", "eng", "ing", "ong"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_practice_2);
        context = this;
        correctView = findViewById(R.id.correctView);
        wrongView = findViewById(R.id.wrongView);
        zqlView = findViewById(R.id.zqlView);
        a1 = findViewById(R.id.a1);
        a2 = findViewById(R.id.a2);
        a3 = findViewById(R.id.a3);
        a4 = findViewById(R.id.a4);
        a5 = findViewById(R.id.a5);
        a6 = findViewById(R.id.a6);
        a7 = findViewById(R.id.a7);
        a8 = findViewById(R.id.a8);
        a9 = findViewById(R.id.a9);
        a10 = findViewById(R.id.a10);
        a11 = findViewById(R.id.a11);
        a12 = findViewById(R.id.a12);
        tiView = findViewById(R.id.tiView);
        setData();
    }

    public void setData() {
        // The stored count is the number of the question being shown, so count minus one questions
        // have been answered. At 1 the division would be by zero, so it is skipped and zql keeps
        // its earlier value. For example, question 5 with 3 correct gives 3 * 100 / 4 = 75,
        // rounded down by integer division.
        if (Utils.getQuestionCount2(context) == 1) {
        } else {
            zql = (Utils.getCorrect2(context) * 100) / (Utils.getQuestionCount2(context) - 1);
        }
        tiView.setText("第" + Utils.getQuestionCount2(context) + "题");
        correctView.setText("正确：" + Utils.getCorrect2(context));
        wrongView.setText("错误：" + Utils.getWrong2(context));
        zqlView.setText("正确率：" + zql + "%");
        // The answer is taken from list at a position returned by Utils.getOneNumber(12).
        list = Utils.getRandomNumber(12, y.length);
        answer = y[list.get(Utils.getOneNumber(12))];
        for (int i = 0; i < list.size(); i++) {
            String text = y[list.get(i)];
            // Replace options that sound the same as the answer
            if (answer.equals("w") && text.equals("u")) {
                // For example, with answer w an option u is shown as a instead; the pairs w/u and
                // y/i are handled in both directions.
                text = "a";
            }
            if (answer.equals("u") && text.equals("w")) {
                text = "o";
            }
            if (answer.equals("y") && text.equals("i")) {
                text = "e";
            }
            if (answer.equals("i") && text.equals("y")) {
                text = "b";
            }
            // Positions 0 to 11 map to a1 to a12; any later position would not be shown.
            if (i == 0) {
                a1.setText(text);
            } else if (i == 1) {
                a2.setText(text);
            } else if (i == 2) {
                a3.setText(text);
            } else if (i == 3) {
                a4.setText(text);
            } else if (i == 4) {
                a5.setText(text);
            } else if (i == 5) {
                a6.setText(text);
            } else if (i == 6) {
                a7.setText(text);
            } else if (i == 7) {
                a8.setText(text);
            } else if (i == 8) {
                a9.setText(text);
            } else if (i == 9) {
                a10.setText(text);
            } else if (i == 10) {
                a11.setText(text);
            } else if (i == 11) {
                a12.setText(text);
            }
        }
    }

    public MediaPlayer mediaplayer;

    public void ReleasePlayer() {
        if (mediaplayer != null) {
            try {
                mediaplayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mediaplayer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mediaplayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaplayer = null;
        }
    }

    public void readAloud(View view) {
        // For example, answer üe plays sound_ve.
        String name = "sound_" + answer.replace("ü", "v").toLowerCase().toString();
        Integer can_sounds = getResources().getIdentifier(name, "raw", "com.talvirio.pinyin");
        ReleasePlayer();
        mediaplayer = MediaPlayer.create(LetterPracticeActivity2.this, can_sounds);
        if (mediaplayer != null) {
            try {
                mediaplayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void enter(boolean answered) {
        // The count moves on before the dialog opens, so setData after confirm shows the next
        // question number and the updated rate.
        Utils.setQuestionCount2(Utils.getQuestionCount2(context) + 1, context);
        // The answer and result go into static fields before the dialog below is built and shown.
        AppConstant.answer = answer;
        if (answered) {
            AppConstant.answered = true;
            Utils.setCorrect2(Utils.getCorrect2(context) + 1, context);
        } else {
            AppConstant.answered = false;
            Utils.setWrong2(Utils.getWrong2(context) + 1, context);
        }
        FillPinyinDialog dialog = new FillPinyinDialog(context, R.style.dialog, new FillPinyinDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Confirm loads a fresh question with the updated scores; the other choice
                // dismisses the dialog and leaves the activity.
                if (confirm) {
                    setData();
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                }
            }
        });
        dialog.show();
    }

    public void onClick(View view) {
        // Only exact text equality counts as correct, so an option replaced in setData never
        // matches the answer.
        TextView textView = findViewById(view.getId());
        String text = textView.getText().toString();
        if (text.equals(answer)) {
            enter(true);
        } else {
            enter(false);
        }
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any sound still held when the activity goes away.
        ReleasePlayer();
    }
}
