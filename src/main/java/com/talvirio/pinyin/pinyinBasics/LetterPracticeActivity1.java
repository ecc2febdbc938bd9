/*
 * Runs a repeating multiple-choice quiz. setData draws twelve chart pairs, shows one pair's
 * character and labels the twelve option views with the pairs' syllables. A tap on an option goes
 * through onClick to enter, which scores the answer, stores the counts through Utils and opens a
 * result dialog. The dialog's confirm button calls setData again. Because enter advances the
 * question counter before the next setData, setData sees the number of the question it is about to
 * show.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.resources.PinyinResource;

import java.util.List;

/**
 * Reading quiz: a character from PinyinResource.yinChart is shown and the user picks its syllable
 * among twelve labels. Question, correct and wrong counts persist through Utils (suffix 1).
 */
public class LetterPracticeActivity1 extends AppCompatActivity {
    public Activity context;
    public TextView correctView, wrongView, zqlView, tiView, textView;
    /**
     * Twelve views in layout order a1 to a12; setData fills them by position from the drawn list.
     */
    public TextView[] options;
    /**
     * Syllable of the current question. onClick compares the tapped option's label text with this
     * value.
     */
    public String answer = "";
    /**
     * Last computed percentage of correct answers. It keeps its previous value while fewer than
     * two questions have been counted.
     */
    public int zql = 0;
    /**
     * Pairs: an even index is a syllable, the following odd index its character.
     */
    public String[] chart = PinyinResource.yinChart.split(",");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_practice_1);
        context = this;
        correctView = findViewById(R.id.correctView);
        wrongView = findViewById(R.id.wrongView);
        zqlView = findViewById(R.id.zqlView);
        tiView = findViewById(R.id.tiView);
        textView = findViewById(R.id.textView);
        options = new TextView[]{findViewById(R.id.a1), findViewById(R.id.a2), findViewById(R.id.a3),
                findViewById(R.id.a4), findViewById(R.id.a5), findViewById(R.id.a6), findViewById(R.id.a7),
                findViewById(R.id.a8), findViewById(R.id.a9), findViewById(R.id.a10), findViewById(R.id.a11),
                findViewById(R.id.a12)};
        setData();
    }

    /**
     * Builds a new question: updates the score line, draws twelve syllables and shows the
     * character of one of them.
     */
    public void setData() {
        if (Utils.getQuestionCount1(context) > 1) {
            // The stored count includes the question now on screen, so only count - 1 have been
            // answered. For example, question 5 with 3 correct gives 3 * 100 / 4 = 75, truncated
            // by integer division.
            zql = (Utils.getCorrect1(context) * 100) / (Utils.getQuestionCount1(context) - 1);
        }
        tiView.setText("第" + Utils.getQuestionCount1(context) + "题");
        correctView.setText("正确：" + Utils.getCorrect1(context));
        wrongView.setText("错误：" + Utils.getWrong1(context));
        zqlView.setText("正确率：" + zql + "%");
        // Indices into the pair list, which holds chart.length / 2 pairs. Index k maps to
        // chart[2k] for the syllable and chart[2k + 1] for the character.
        List<Integer> list = Utils.getRandomNumber(12, chart.length / 2);
        // The answer is taken from the same list that labels the options, so one of the options
        // carries the correct syllable.
        int pick = list.get(Utils.getOneNumber(12));
        answer = chart[pick * 2];
        textView.setText(chart[pick * 2 + 1]);
        for (int i = 0; i < options.length; i++) {
            options[i].setText(chart[list.get(i) * 2]);
        }
    }

    /**
     * Counts the question before the dialog opens. Confirm loads a new question; cancel closes the
     * screen.
     */
    public void enter(boolean answered) {
        // The question is counted before the dialog opens, so if the user cancels it is still
        // included in the totals.
        Utils.setQuestionCount1(Utils.getQuestionCount1(context) + 1, context);
        // The shown character, a space and the correct syllable are shared through AppConstant,
        // together with whether the answer was right.
        AppConstant.answer = textView.getText() + " " + answer;
        AppConstant.answered = answered;
        if (answered) {
            Utils.setCorrect1(Utils.getCorrect1(context) + 1, context);
        } else {
            Utils.setWrong1(Utils.getWrong1(context) + 1, context);
        }
        new FillPinyinDialog(context, R.style.dialog, new FillPinyinDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) {
                    setData();
                } else {
                    finish();
                }
            }
        }).show();
    }

    public void onClick(View view) {
        // Any view wired to this handler must be a TextView. A tap counts as correct only when its
        // label exactly equals answer.
        enter(((TextView) view).getText().toString().equals(answer));
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen; repeats from a held key go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
