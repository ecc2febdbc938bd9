/*
 * Runs one pinyin typing exercise on a 4 by 4 grid, where each cell shows a pinyin string, its
 * Chinese character and an input field. onCreate collects the sixteen cells of each kind into
 * three index-aligned arrays and splits PinyinResource.yinChart into alternating pinyin and
 * character lists. It then fills the grid and attaches one watcher per field. Input is taken
 * strictly in order: only one field is enabled at a time. Each watcher colors the typed letters
 * and the pinyin letter by letter, then hands focus to the next field once the typed length
 * reaches the pinyin length.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.resources.PinyinResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目内容页
 */
public class PinyinContentActivity extends AppCompatActivity {

    public Activity context;
    public TextView py_one_1, py_one_2, py_one_3, py_one_4, py_two_1, py_two_2, py_two_3, py_two_4;
    public TextView py_three_1, py_three_2, py_three_3, py_three_4, py_four_1, py_four_2, py_four_3, py_four_4;
    public TextView hz_one_1, hz_one_2, hz_one_3, hz_one_4, hz_two_1, hz_two_2, hz_two_3, hz_two_4;
    public TextView hz_three_1, hz_three_2, hz_three_3, hz_three_4, hz_four_1, hz_four_2, hz_four_3, hz_four_4;
    /**
     * Index i in pinyinArray, chineseCharArray and editTextArray is the same cell, counted row by
     * row from the top left. All per-cell code relies on this alignment.
     */
    public TextView[] pinyinArray, chineseCharArray;
    public EditText et_one_1, et_one_2, et_one_3, et_one_4, et_two_1, et_two_2, et_two_3, et_two_4;
    public EditText et_three_1, et_three_2, et_three_3, et_three_4, et_four_1, et_four_2, et_four_3, et_four_4;
    public EditText[] editTextArray;
    /**
     * Raw comma-split contents of PinyinResource.yinChart, read as pinyin and character pairs.
     */
    public String[] phAllArray;
    public List<String> pinyinList, chineseCharList;
    /**
     * Cleared only around the trimming delete in setTextChanged. The afterTextChanged call that
     * the delete itself fires is then ignored.
     */
    public boolean isChanged = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinyin_content);
        context = this;

        py_one_1 = findViewById(R.id.pinyin_one_1);
        py_one_2 = findViewById(R.id.pinyin_one_2);
        py_one_3 = findViewById(R.id.pinyin_one_3);
        py_one_4 = findViewById(R.id.pinyin_one_4);
        py_two_1 = findViewById(R.id.pinyin_two_1);
        py_two_2 = findViewById(R.id.pinyin_two_2);
        py_two_3 = findViewById(R.id.pinyin_two_3);
        py_two_4 = findViewById(R.id.pinyin_two_4);
        py_three_1 = findViewById(R.id.pinyin_three_1);
        py_three_2 = findViewById(R.id.pinyin_three_2);
        py_three_3 = findViewById(R.id.pinyin_three_3);
        py_three_4 = findViewById(R.id.pinyin_three_4);
        py_four_1 = findViewById(R.id.pinyin_four_1);
        py_four_2 = findViewById(R.id.pinyin_four_2);
        py_four_3 = findViewById(R.id.pinyin_four_3);
        py_four_4 = findViewById(R.id.pinyin_four_4);

        hz_one_1 = findViewById(R.id.char_one_1);
        hz_one_2 = findViewById(R.id.char_one_2);
        hz_one_3 = findViewById(R.id.char_one_3);
        hz_one_4 = findViewById(R.id.char_one_4);
        hz_two_1 = findViewById(R.id.char_two_1);
        hz_two_2 = findViewById(R.id.char_two_2);
        hz_two_3 = findViewById(R.id.char_two_3);
        hz_two_4 = findViewById(R.id.char_two_4);
        hz_three_1 = findViewById(R.id.char_three_1);
        hz_three_2 = findViewById(R.id.char_three_2);
        hz_three_3 = findViewById(R.id.char_three_3);
        hz_three_4 = findViewById(R.id.char_three_4);
        hz_four_1 = findViewById(R.id.char_four_1);
        hz_four_2 = findViewById(R.id.char_four_2);
        hz_four_3 = findViewById(R.id.char_four_3);
        hz_four_4 = findViewById(R.id.char_four_4);

        et_one_1 = findViewById(R.id.et_one_1);
        et_one_2 = findViewById(R.id.et_one_2);
        et_one_3 = findViewById(R.id.et_one_3);
        et_one_4 = findViewById(R.id.et_one_4);
        et_two_1 = findViewById(R.id.et_two_1);
        et_two_2 = findViewById(R.id.et_two_2);
        et_two_3 = findViewById(R.id.et_two_3);
        et_two_4 = findViewById(R.id.et_two_4);
        et_three_1 = findViewById(R.id.et_three_1);
        et_three_2 = findViewById(R.id.et_three_2);
        et_three_3 = findViewById(R.id.et_three_3);
        et_three_4 = findViewById(R.id.et_three_4);
        et_four_1 = findViewById(R.id.et_four_1);
        et_four_2 = findViewById(R.id.et_four_2);
        et_four_3 = findViewById(R.id.et_four_3);
        et_four_4 = findViewById(R.id.et_four_4);

        pinyinArray = new TextView[]{py_one_1, py_one_2, py_one_3, py_one_4, py_two_1, py_two_2, py_two_3, py_two_4,
                py_three_1, py_three_2, py_three_3, py_three_4, py_four_1, py_four_2, py_four_3, py_four_4};
        chineseCharArray = new TextView[]{hz_one_1, hz_one_2, hz_one_3, hz_one_4, hz_two_1, hz_two_2, hz_two_3, hz_two_4,
                hz_three_1, hz_three_2, hz_three_3, hz_three_4, hz_four_1, hz_four_2, hz_four_3, hz_four_4};
        editTextArray = new EditText[]{et_one_1, et_one_2, et_one_3, et_one_4, et_two_1, et_two_2, et_two_3, et_two_4,
                et_three_1, et_three_2, et_three_3, et_three_4, et_four_1, et_four_2, et_four_3, et_four_4};

        phAllArray = PinyinResource.yinChart.split(",");

        // 拼音与汉字交替存放：偶数位为拼音，奇数位为汉字
        pinyinList = new ArrayList<>();
        chineseCharList = new ArrayList<>();
        // Pair i uses entries 2i and 2i+1. With 5 entries, i=0 and i=1 add the pairs (0,1) and
        // (2,3); entry 4 has no partner and is dropped. Each list therefore gets length/2 items,
        // rounded down.
        for (int i = 0; i < phAllArray.length; i++) {
            if ((i * 2) + 1 < phAllArray.length) {
                pinyinList.add(phAllArray[(i * 2)]);
                chineseCharList.add(phAllArray[(i * 2) + 1]);
            }
        }
        // setData reads the first 16 pairs, so yinChart must supply at least 32 entries to fill
        // the grid.
        setData(16);
        setTextWatcher(16);
        Log.i("dddd",PinyinResource.chineseChar.length+"--"+PinyinResource.chineseCharPinyin.length);
    }
    //拼音
    public void setPinyin(){

        StringBuilder stb = new StringBuilder();
        List<String> py_list = new ArrayList<>();

        String str_pinyin = null;
        try {
            str_pinyin = PinyinHelper.convertToPinyinString(PinyinResource.content.replace("呱","瓜").replace("著","住"), ",");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] pinyin_array = str_pinyin.split(",");
        Log.i("dddd",pinyin_array.length+"--"+pinyin_array.length/160);

        // Steps through the converted entries with a stride of 161, taking indexes 0, 161, 322 and
        // so on while the index stays below the array length. Each one is appended with a trailing
        // comma.
        for(int i=0;i*160+i<pinyin_array.length;i++){
            stb.append(pinyin_array[i*160+i]+",");
        }
    }
    //初始数据
    public void setData(int count) {
        // Resets the first count cells: sets both labels, empties the input, and enables only
        // field 0 and gives it focus, so typing always starts at the top left. count must not
        // exceed the list sizes or the 16 cells.
        for (int i = 0; i < count; i++) {
            pinyinArray[i].setText(pinyinList.get(i));
            chineseCharArray[i].setText(chineseCharList.get(i));
            editTextArray[i].setText("");
            if (i == 0) {
                editTextArray[i].setEnabled(true);
                editTextArray[i].requestFocus();
            } else {
                editTextArray[i].setEnabled(false);
            }
        }
    }

    //输入监听
    public void setTextWatcher(int count) {
        // Each watcher keeps its own cell index in position, because the changing loop variable
        // cannot be used inside the anonymous class.
        for (int i = 0; i < count; i++) {
            final int position = i;
            editTextArray[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    setTextChanged(s, position);
                }
            });
        }
    }

    /**
     * Compares the typed text with the cell's pinyin one character at a time. Matching letters get
     * R.color.y and mismatches R.color.n, both in the input and in a fresh copy of the pinyin
     * label. isCorrect becomes true as soon as any compared letter differs, so it marks an error.
     */
    public void setTextChanged(Editable editable, int position) {
        if (isChanged) {
            String pinyinString = pinyinArray[position].getText().toString();
            String editString = editable.toString();
            int pinyingLength = pinyinString.length();
            int editLength = editString.length();
            boolean isCorrect = false;
            Log.i("dddd",""+pinyinString);
            SpannableString spannableString = new SpannableString(pinyinString);
            // Letters typed past the pinyin length are not compared or colored; they are cut off
            // further down.
            for (int i = 0; i < editLength; i++) {
                if (i < pinyingLength) {
                    if (editString.substring(i, i + 1).equals(pinyinString.substring(i, i + 1))) {
                        editable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.y)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.y)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        editable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.n)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.n)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        isCorrect = true;
                    }
                }
            }
            // The label is rebuilt from plain text on each change, so colors from earlier input do
            // not stay on the pinyin.
            pinyinArray[position].setText(spannableString);
            // While the answer is still shorter than the pinyin, the character turns R.color.n on
            // any mismatch and stays black otherwise.
            if (isCorrect) {
                chineseCharArray[position].setTextColor(ContextCompat.getColor(context, R.color.n));
            } else {
                chineseCharArray[position].setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            // Trims the input back to the pinyin length. The delete fires afterTextChanged again,
            // which does nothing while isChanged is false.
            if (editLength > pinyingLength) { // 判断字符串的长度
                isChanged = false;
                editTextArray[position].getText().delete(pinyingLength, editLength);
                isChanged = true;
            }
            // Once the field holds as many letters as the pinyin, the answer is final. The
            // character becomes R.color.y if every letter matched, or R.color.n otherwise.
            // Example: pinyin ma typed as mb colors m in y and b in n, and the character in n.
            if (editLength >= pinyingLength) {
                if (isCorrect) {
                    chineseCharArray[position].setTextColor(ContextCompat.getColor(context, R.color.n));
                } else {
                    chineseCharArray[position].setTextColor(ContextCompat.getColor(context, R.color.y));
                }
                // The last cell, index 15, has no next cell, so the grid ends with every field
                // disabled.
                if (position + 1 < editTextArray.length) {
                    editTextArray[position + 1].setEnabled(true);
                    editTextArray[position + 1].requestFocus();// 让光标停留在相应位置
                }
                // Disabling the finished field stops an accepted answer from being edited.
                editTextArray[position].setEnabled(false);
            }
        }
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press finishes the screen and returns false. Repeat events from a held key
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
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
