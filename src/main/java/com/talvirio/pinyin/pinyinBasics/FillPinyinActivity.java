/*
 * Quiz screen that shows one Chinese character and asks the learner to spell its toneless pinyin
 * by tapping twelve letter tiles. setData builds each question and its tiles, onClick appends
 * tapped letters to a buffer, clear empties it, and enter scores the buffer against the expected
 * answer. Question, correct and wrong counts are read and written through Utils. The result is
 * handed to FillPinyinDialog through AppConstant before the dialog is shown.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.resources.ConstantsResource;

import java.util.ArrayList;
import java.util.List;

public class FillPinyinActivity extends AppCompatActivity {
    public Activity context;
    /**
     * a1 to a12 are the letter tiles; tiView shows the question number and zqlView the accuracy
     * percentage.
     */
    public TextView a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, tiView, textView, correctView, wrongView, zqlView;
    public TextView pinyinView; // 已输入的拼音
    /**
     * Letters tapped so far; pinyinView mirrors it and enter compares it with answer.
     */
    public StringBuffer sb;
    public char[] chineseCharArray;
    /**
     * text is the character asked, answer its toneless pinyin used for scoring, answerDemo its
     * pinyin in the library's default format, shown in the result dialog.
     */
    public String text = "", answer = "", answerDemo = "";
    /**
     * The twelve tile letters in shuffled order, rebuilt by setData.
     */
    public List<String> strList;
    /**
     * Accuracy percentage; it is recomputed only when the question count is not 1, so on the first
     * question it keeps its previous value.
     */
    public int zql = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiepinyin);
        this.context = this;
        sb = new StringBuffer();
        strList = new ArrayList<>();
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
        textView = findViewById(R.id.textView);
        pinyinView = findViewById(R.id.pinyinView);
        // Pool of characters that questions are drawn from; setData indexes it at random.
        chineseCharArray = ConstantsResource.chineseChar.toCharArray();
        setData();
    }

    public void setData() {
        if (Utils.getQuestionCount(this.context) != 1)
            zql = Utils.getCorrect(this.context) * 100 / (Utils.getQuestionCount(this.context) - 1);
        tiView.setText("第" + Utils.getQuestionCount(this.context) + "题");
        correctView.setText("正确：" + Utils.getCorrect(this.context));
        wrongView.setText("错误：" + Utils.getWrong(this.context));
        zqlView.setText("正确率：" + zql + "%");
        // Reset the tile list and the typed input before building the next question.
        strList.clear();
        sb.delete(0, sb.length());
        pinyinView.setText("");
        // The first question is always the same character; later ones pick one random index from
        // the pool.
        if (Utils.getQuestionCount(this.context) == 1) {
            text = "好";
        } else {
            text = chineseCharArray[Utils.getNoRepeat(1, ConstantsResource.chineseChar.length()).get(0)] + "";
        }
        textView.setText(text);
        try {
            // Two characters are swapped for substitutes before conversion, so the expected
            // reading is the substitute's; if conversion throws, answer keeps the previous
            // question's value.
            answer = PinyinHelper.convertToPinyinString(text.replace("\u5471", "瓜").replace("著", "住"), "",
                    PinyinFormat.WITHOUT_TONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            answerDemo = PinyinHelper.convertToPinyinString(text.replace("\u5471", "瓜").replace("著", "住"), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Build decoy letters: start from the full letter set with every letter of the answer
        // removed, so no decoy repeats an answer letter.
        char[] answerChars = answer.toCharArray();
        String letter = ConstantsResource.letter;
        for (char lc : answerChars) {
            letter = letter.replace(lc + "", "");
        }
        // chars is a snapshot taken before the loop, so indices keep pointing at the same letters
        // while letter shrinks; removal goes by character value, not by position.
        char[] chars = letter.toCharArray();
        // The count removed is meant to leave 12 minus the answer length, assuming distinct
        // indices and no repeated letters in the set; if 23 letters remain and the answer is hao,
        // 14 are dropped and 9 decoys stay, giving 3 + 9 = 12 tiles, and a repeated letter as in
        // nan still counts toward the three.
        List<Integer> nums = Utils.getNoRepeat(letter.length() - (12 - answerChars.length), letter.length());
        for (int i = 0; i < nums.size(); i++) {
            int index = nums.get(i);
            letter = letter.replace(chars[index] + "", "");
        }
        // A shuffled order of positions 0 to 11 spreads the answer letters and the decoys across
        // the tiles.
        nums = Utils.getNoRepeat(12, 12);
        char[] result = (answer + letter).toCharArray();
        for (int i = 0; i < nums.size(); i++)
            strList.add(result[nums.get(i)] + "");
        // Position i goes to tile a(i + 1).
        for (int i = 0; i < 12; i++) {
            String str = strList.get(i);
            if (i == 0)
                a1.setText(str);
            else if (i == 1)
                a2.setText(str);
            else if (i == 2)
                a3.setText(str);
            else if (i == 3)
                a4.setText(str);
            else if (i == 4)
                a5.setText(str);
            else if (i == 5)
                a6.setText(str);
            else if (i == 6)
                a7.setText(str);
            else if (i == 7)
                a8.setText(str);
            else if (i == 8)
                a9.setText(str);
            else if (i == 9)
                a10.setText(str);
            else if (i == 10)
                a11.setText(str);
            else if (i == 11)
                a12.setText(str);
        }
    }

    public void clear(View view) {
        sb.delete(0, sb.length());
        pinyinView.setText("");
    }

    public void enter(View view) {
        // An empty input is rejected with a toast and does not count as a question.
        if (pinyinView.getText().toString().equals("")) {
            Utils.setToast("请点击下面输入拼音", this.context);
            return;
        }
        // Advance the stored question number before scoring, so setData for the next question
        // reads the new count.
        Utils.setQuestionCount(Utils.getQuestionCount(this.context) + 1, this.context);
        // These statics must be set before the dialog is created, because its onCreate reads them.
        AppConstant.answer = text + "（" + answerDemo + "）";
        // Exact string match against the toneless answer; any extra, missing or reordered letter
        // counts as wrong.
        if (sb.toString().equals(answer)) {
            AppConstant.answered = true;
            Utils.setCorrect(Utils.getCorrect(this.context) + 1, this.context);
        } else {
            AppConstant.answered = false;
            Utils.setWrong(Utils.getWrong(this.context) + 1, this.context);
        }
        FillPinyinDialog fillPinyinDialog = new FillPinyinDialog(this.context, R.style.dialog, (dialog, confirm) -> {
            // Confirm loads the next question in place; the other button closes the dialog and
            // then this screen.
            if (confirm) {
                setData();
                dialog.dismiss();
            } else {
                dialog.dismiss();
                finish();
            }
        });
        fillPinyinDialog.show();
    }

    public void onClick(View view) {
        // Append the tapped tile's letter; a tile can be tapped repeatedly, so the same letter can
        // be entered more than once.
        if (view.getId() == R.id.a1) {
            sb.append(a1.getText().toString());
        } else if (view.getId() == R.id.a2) {
            sb.append(a2.getText().toString());
        } else if (view.getId() == R.id.a3) {
            sb.append(a3.getText().toString());
        } else if (view.getId() == R.id.a4) {
            sb.append(a4.getText().toString());
        } else if (view.getId() == R.id.a5) {
            sb.append(a5.getText().toString());
        } else if (view.getId() == R.id.a6) {
            sb.append(a6.getText().toString());
        } else if (view.getId() == R.id.a7) {
            sb.append(a7.getText().toString());
        } else if (view.getId() == R.id.a8) {
            sb.append(a8.getText().toString());
        } else if (view.getId() == R.id.a9) {
            sb.append(a9.getText().toString());
        } else if (view.getId() == R.id.a10) {
            sb.append(a10.getText().toString());
        } else if (view.getId() == R.id.a11) {
            sb.append(a11.getText().toString());
        } else if (view.getId() == R.id.a12) {
            sb.append(a12.getText().toString());
        }
        pinyinView.setText(sb.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled; repeats from a held key fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
