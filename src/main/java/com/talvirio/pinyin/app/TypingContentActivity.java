/*
 * Runs one Chinese typing session over the text laid out in TypingCatalogActivity.fillEditText and
 * the fields in ConstantsResource. onCreate splits the text into rows and may restore saved
 * progress; setData then draws the current page. Every edit goes through setTextChanged, which
 * updates typedList, recolours the row, refreshes the hint and statistics, and then moves to the
 * next row, turns the page or finishes. typedList stays index-aligned with themeTextList and holds
 * everything typed so far. isChanged stops the text watchers from reacting to edits the code makes
 * itself. A java.util.Timer counts cnt in seconds and is started by the first committed keystroke.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.resources.ClassicBookResource;
import com.talvirio.pinyin.resources.ConstantsResource;
import com.talvirio.pinyin.resources.PinyinConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 中文打字练习类：文本按 TypingCatalogActivity.fillEditText 的排版拆成行，每页 5 行，每行一个输入框。
 * 打完全文后弹出 ResultDialog 并保存一条 RecordData；中途离开时把已打内容存入 TypingData.oneText。
 */
public class TypingContentActivity extends AppCompatActivity {
    public Activity context;

    public View ycView; //拼音提示隐藏时的占位
    public RecyclerView hintRecyclerView; //拼音提示列表
    public RecyclerView symbolRecyclerView; //符号栏列表
    public String symbolString = "，。、；：？！“”‘’（）《》…—·"; //符号栏的数值

    public int editTextValue = 0; //获得焦点的输入框，1 到 5
    public EditText editText1, editText2, editText3, editText4, editText5;
    public TextView textView1, textView2, textView3, textView4, textView5;
    public EditText[] editTextArray;
    public TextView[] textViewArray;

    public TextView titleTextView, timerTextView, speedTextView, progressTextView, accuracyTextView, numberpageTextView;
    public ImageView imageView; //定时器的开始暂停

    public List<String> themeTextList = new ArrayList<>(); //按行拆分的文本
    public List<String> typedList = new ArrayList<>(); //每行已打的内容
    public int newNumberPage = 1; //当前页数
    public int numberPage = 1; //最大页数
    public int textLength = 0; //全文字数（不含空格）

    public boolean isChanged = true; //是否处理输入框的变化
    public boolean isPlay = false; //是否已开始计时
    /**
     * Set when the last row is complete. It blocks all input handling until rest clears it.
     */
    public boolean isFinished = false;
    public int value = 0; //0 停止，1 计时中，2 暂停
    public int cnt = 0; //计时秒数
    /**
     * Counts of correct and wrong non-space characters across the whole text, rebuilt by
     * setProgressAccuracy. leave() saves them with cnt as "yes,no,cnt".
     */
    public int yesnumber = 0, nonumber = 0;
    /**
     * At most one Timer exists at a time, because startTimer cancels the previous one first.
     */
    public Timer timer;

    /**
     * This list was handed to hintAdapter at creation, so setHint clears and refills this same
     * object instead of replacing it.
     */
    public List<PinyinHintData> hintList = new ArrayList<>();
    public TypingHintAdapter hintAdapter;
    /**
     * One player at a time. ReleasePlayer frees it before each new sound and on leaving.
     */
    public MediaPlayer mediaplayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // directionValue 0 means portrait; any other value means landscape.
        if (AppConstant.directionValue == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_typing_content);
        context = this;

        ycView = findViewById(R.id.ycView);
        hintRecyclerView = findViewById(R.id.hintRecyclerView);
        symbolRecyclerView = findViewById(R.id.symbolRecyclerView);
        titleTextView = findViewById(R.id.titleTextView);
        timerTextView = findViewById(R.id.timerTextView);
        speedTextView = findViewById(R.id.speedTextView);
        progressTextView = findViewById(R.id.progressTextView);
        accuracyTextView = findViewById(R.id.accuracyTextView);
        numberpageTextView = findViewById(R.id.numberpageTextView);
        imageView = findViewById(R.id.imgeView);
        textView1 = findViewById(R.id.textView1);
        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        textView5 = findViewById(R.id.textView5);
        editText1 = findViewById(R.id.editText1);
        editText2 = findViewById(R.id.editText2);
        editText3 = findViewById(R.id.editText3);
        editText4 = findViewById(R.id.editText4);
        editText5 = findViewById(R.id.editText5);
        textViewArray = new TextView[]{textView1, textView2, textView3, textView4, textView5};
        editTextArray = new EditText[]{editText1, editText2, editText3, editText4, editText5};
        // index is captured per box, so each watcher and focus listener knows its box (0 to 4) on
        // the page.
        for (int i = 0; i < 5; i++) {
            final int index = i;
            editTextArray[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    setTextChanged(s, index);
                }
            });
            editTextArray[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) editTextValue = index + 1;
                }
            });
        }
        titleTextView.setText(ConstantsResource.name);

        hintAdapter = new TypingHintAdapter(this, hintList);
        hintRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        hintRecyclerView.setAdapter(hintAdapter);
        // The hint bar and the ycView placeholder are shown alternately, never together.
        hintRecyclerView.setVisibility(ConstantsResource.isSpellHint ? View.VISIBLE : View.GONE);
        ycView.setVisibility(ConstantsResource.isSpellHint ? View.GONE : View.VISIBLE);

        symbolRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        symbolRecyclerView.setAdapter(new SymbolColumnAdapter(this, symbolString.toCharArray()));
        symbolRecyclerView.setVisibility(ConstantsResource.isSymbolColumn ? View.VISIBLE : View.GONE);

        setThemeTextList();
        // 有保存的进度时接着打
        String[] saved = ConstantsResource.ynNumber == null ? new String[0] : ConstantsResource.ynNumber.split(",");
        // ynNumber has the form "yes,no,seconds" written by leave(). Only the third field, the
        // elapsed seconds, is used here, and any other field count means nothing is restored.
        if (ConstantsResource.oneText != null && !ConstantsResource.oneText.isEmpty() && saved.length == 3) {
            restore(ConstantsResource.oneText, Integer.parseInt(saved[2]));
        }
        // setData runs after restore, so the restored page and its typed text are what gets drawn.
        setData();
    }

    // 按 fillEditText 的排版把文本拆成行
    public void setThemeTextList() {
        // Reads fillEditText, a static view on the catalog screen. Its visual line breaks decide
        // where each row ends, and when it has no layout yet the fallback below gives one row.
        EditText fillEditText = TypingCatalogActivity.fillEditText;
        String desc = fillEditText.getText().toString();
        Layout layout = fillEditText.getLayout();
        int start = 0;
        for (int i = 0; layout != null && i < layout.getLineCount(); i++) {
            int end = layout.getLineEnd(i);
            // getLineEnd includes a trailing newline, which is removed from the row. start still
            // advances by the raw end, so no character is skipped.
            themeTextList.add(desc.substring(start, end).replace("\n", ""));
            start = end;
        }
        // Without a layout the whole text is one line.
        if (themeTextList.isEmpty()) themeTextList.add(desc);
        for (String line : themeTextList) {
            typedList.add("");
            // Spaces are left out of textLength. For example, "你好 世界" counts 4.
            textLength += line.replace(" ", "").length();
        }
        // Ceiling of rows divided by 5: 11 rows give (11+4)/5 = 3 pages, and 10 rows give 2.
        numberPage = (themeTextList.size() + 4) / 5;
    }

    // 把保存的已打内容按行放回，并翻到未打完的那一页
    public void restore(String oneText, int savedCnt) {
        // oneText is all typed rows joined together, and it is cut back by each row's source
        // length. With rows of 3 and 4 characters, "abcde" gives "abc" and "de". Rows past the end
        // of oneText get "".
        int start = 0;
        for (int i = 0; i < themeTextList.size(); i++) {
            int end = Math.min(oneText.length(), start + themeTextList.get(i).length());
            typedList.set(i, oneText.substring(start, end));
            start = end;
        }
        // The loop walks backwards, so the last assignment is the first unfinished row, and its
        // page becomes current. For example, row 7 gives page 7/5+1 = 2. If every row is full, the
        // page stays 1.
        for (int i = themeTextList.size() - 1; i >= 0; i--) {
            if (typedList.get(i).length() < themeTextList.get(i).length()) newNumberPage = i / 5 + 1;
        }
        // The elapsed seconds are restored but isPlay stays false. The timer therefore resumes on
        // the first new keystroke.
        cnt = savedCnt;
        timerTextView.setText(getStringTime(cnt));
    }

    //显示当前页
    public void setData() {
        // isChanged is cleared while setText rewrites the boxes, so the watchers do not treat the
        // rewrite as typing.
        isChanged = false;
        numberpageTextView.setText(newNumberPage + "/" + numberPage + "页");
        int current = -1;
        for (int i = 0; i < 5; i++) {
            // Absolute row index: on page 2, the box with i = 2 is row 7.
            int line = (newNumberPage - 1) * 5 + i;
            boolean has = line < themeTextList.size();
            textViewArray[i].setText(has ? themeTextList.get(line) : "");
            editTextArray[i].setText(has ? typedList.get(line) : "");
            // INVISIBLE rather than GONE keeps the empty boxes' space on a short last page.
            editTextArray[i].setVisibility(has ? View.VISIBLE : View.INVISIBLE);
            boolean done = has && typedList.get(line).length() >= themeTextList.get(line).length();
            // Only the first unfinished row on the page can be edited. Finished rows and the rows
            // after the current one stay disabled.
            editTextArray[i].setEnabled(has && !done && current < 0);
            if (has && !done && current < 0) current = i;
        }
        isChanged = true;
        for (int i = 0; i < 5; i++) {
            int line = (newNumberPage - 1) * 5 + i;
            if (line < themeTextList.size()) colorLine(editTextArray[i].getText(), i);
        }
        // If every row on the page is done, current stays -1, so no box gets focus and no hint is
        // set.
        if (current >= 0) {
            editTextArray[current].requestFocus();
            // The cursor is placed at the end so typing continues after any restored text.
            editTextArray[current].setSelection(editTextArray[current].getText().length());
            setHint((newNumberPage - 1) * 5 + current);
        }
        setProgressAccuracy();
    }

    //当前行每个字的拼音提示；tsList 的第 k 项高亮第 k 个字
    public void setHint(int line) {
        hintList.clear();
        ConstantsResource.tsList = new ArrayList<>();
        String text = themeTextList.get(line);
        for (int i = 0; i < text.length(); i++) {
            // Only the first reading of a character is shown. A character with no reading gets an
            // empty pinyin.
            String[] pinyin = PinyinHelper.convertToPinyinArray(text.charAt(i), PinyinFormat.WITH_TONE_MARK);
            hintList.add(new PinyinHintData(pinyin.length > 0 ? pinyin[0] : "", text.substring(i, i + 1)));
            ConstantsResource.tsList.add("" + i);
        }
        // hintIndex starts at the number of characters already typed in this row, which is the
        // position of the next character to type.
        ConstantsResource.hintIndex = typedList.get(line).length();
        hintAdapter.notifyDataSetChanged();
    }

    // 给一行上色，返回打对的字数；打错的字在原文和输入中都标红
    public int colorLine(Editable s, int index) {
        // index is the box 0 to 4, and the row is found from the current page. It must therefore
        // only be called for boxes that have a row.
        String content = themeTextList.get((newNumberPage - 1) * 5 + index);
        String editString = s.toString();
        SpannableString ss = new SpannableString(content);
        int yes = 0;
        // Only the overlap of typed and source text is compared, so the untyped part of the source
        // keeps its default colour. A correct character greys out only the source.
        for (int i = 0; i < editString.length() && i < content.length(); i++) {
            if (editString.charAt(i) == content.charAt(i)) {
                yes++;
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.hui)), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        textViewArray[index].setText(ss);
        return yes;
    }

    //输入框内容变化的处理
    public void setTextChanged(Editable s, int index) {
        // Ignored during programmatic updates and after the last row is finished.
        if (!isChanged || isFinished) return;
        int line = (newNumberPage - 1) * 5 + index;
        String content = themeTextList.get(line);
        // 输入法还在拼写时，拼写中的字母不算输入
        int composing = BaseInputConnection.getComposingSpanStart(s);
        String editString = composing >= 0 ? s.toString().substring(0, composing) : s.toString();
        // If the committed text is unchanged, as when a keystroke only extends the composing
        // pinyin, the method returns here. Such a keystroke plays no sound, does not start the
        // timer and does not recolour. For example, "你h" with "h" composing is treated as "你".
        if (editString.equals(typedList.get(line))) return;
        // A voice setting of 0 means off. Any other value is used as the key into
        // MyApplication.soundID.
        if (Utils.getVoice(context) != 0) {
            try {
                MyApplication.mSoundPool.play(MyApplication.soundID.get(Utils.getVoice(context)), 1, 1, 0, 0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The first committed change starts the clock. Later changes leave it alone, including
        // while it is paused.
        if (!isPlay) playTimer();
        // 打到原文中的空格时自动补上，多出的部分删掉
        boolean grew = editString.length() > typedList.get(line).length();
        // isChanged is cleared so the append and delete below do not re-enter this method.
        isChanged = false;
        // Spaces are appended only when the text grew, nothing is composing and the next source
        // character is a space. For example, source "ab  c" with typed "ab" becomes "ab  ", so the
        // user types only "c" next.
        while (grew && composing < 0 && editString.length() < content.length()
                && content.charAt(editString.length()) == ' ') {
            s.append(' ');
            editString = s.toString();
        }
        // Text longer than the row is cut back to the row's length. For example, with a
        // 4-character source and 6 typed characters, the last 2 are deleted.
        if (editString.length() > content.length()) {
            s.delete(content.length(), s.length());
            editString = content;
        }
        isChanged = true;
        // typedList is updated before colouring and statistics because both read it.
        typedList.set(line, editString);
        colorLine(s, index);
        ConstantsResource.hintIndex = editString.length();
        hintAdapter.notifyDataSetChanged();
        setProgressAccuracy();
        // A row counts as full by length alone, not by correctness. Until it is full, the user
        // stays on it.
        if (editString.length() < content.length()) return;
        // The last row of the text ends the session. The last box on a page turns the page.
        // Otherwise focus moves to the next box and its hint.
        if (line == themeTextList.size() - 1) {
            setResultDialog();
        } else if (index == 4) {
            newNumberPage++;
            setData();
        } else {
            editTextArray[index].setEnabled(false);
            editTextArray[index + 1].setEnabled(true);
            editTextArray[index + 1].requestFocus();
            setHint(line + 1);
        }
    }

    // 计算进度和准确率
    public void setProgressAccuracy() {
        // Rebuilt from scratch over all rows on every call.
        yesnumber = 0;
        nonumber = 0;
        int typed = 0;
        for (int i = 0; i < themeTextList.size(); i++) {
            String content = themeTextList.get(i);
            String edit = typedList.get(i);
            for (int j = 0; j < edit.length() && j < content.length(); j++) {
                // Spaces, including auto-filled ones, count as neither typed, correct nor wrong.
                if (content.charAt(j) == ' ') continue;
                typed++;
                if (edit.charAt(j) == content.charAt(j)) yesnumber++;
                else nonumber++;
            }
        }
        // Example: 50 of 200 non-space characters typed gives 25%, and 45 correct out of 50 gives
        // 90%. Progress is capped at 100, and each figure shows 0% when its divisor is 0.
        progressTextView.setText(textLength == 0 ? "0%" : Math.min(100, Math.round(typed * 100.0F / textLength)) + "%");
        accuracyTextView.setText(typed == 0 ? "0%" : Math.round(yesnumber * 100.0F / typed) + "%");
        speedTextView.setText(getSpeed() + "字/分");
    }

    public int getSpeed() {
        // Characters per minute over elapsed seconds, with cnt raised to at least 1. For example,
        // 30 characters after 45 s give 30*60/45 = 40; the integer division truncates.
        return (yesnumber + nonumber) * 60 / Math.max(cnt, 1);
    }

    // 全部打完：保存成绩并弹出结果
    public void setResultDialog() {
        // isFinished is set first so no further edits are handled while the dialog is open.
        isFinished = true;
        cancelTimer();
        isPlay = false;
        // The results go into AppConstant statics as well as the record. Speed and accuracy keep
        // their display suffixes, for example "40字/分" and "90%".
        AppConstant.time = getStringTime(cnt);
        AppConstant.t1 = speedTextView.getText().toString();
        AppConstant.t2 = accuracyTextView.getText().toString();
        AppConstant.t3 = "" + textLength;
        RecordData recordData = new RecordData();
        recordData.setType(ConstantsResource.type);
        recordData.setName(ConstantsResource.name);
        recordData.setTime(AppConstant.time);
        recordData.setSpeed(AppConstant.t1);
        recordData.setZhengqvelv(AppConstant.t2);
        recordData.setQuantity(AppConstant.t3);
        recordData.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        recordData.save();
        // The saved progress for this text is cleared.
        saveProgress("", "");
        new ResultDialog(this, R.style.dialog, new ResultDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int state) {
                if (state == 1) { //重新练习
                    dialog.dismiss();
                    rest();
                } else if (state == 2) { //下一篇
                    // On the last text nextText returns false, so the dialog stays open.
                    if (nextText()) dialog.dismiss();
                } else { //返回
                    dialog.dismiss();
                    finish();
                }
            }
        }).show();
    }

    // 打开目录中的下一篇；最后一篇时只提示
    public boolean nextText() {
        // AppConstant.index and maxIndex point into TypingCatalogActivity.list. Each field of the
        // next entry is copied into ConstantsResource because the new instance's onCreate reads it
        // from there.
        if (AppConstant.index + 1 >= AppConstant.maxIndex) {
            Utils.setToast("没有下一个练习", context);
            return false;
        }
        AppConstant.index++;
        TypingData data = TypingCatalogActivity.list.get(AppConstant.index);
        ConstantsResource.hintIndex = 0;
        ConstantsResource.oid = data.getOid();
        ConstantsResource.type = data.getType();
        ConstantsResource.name = data.getName();
        ConstantsResource.content = data.getContent();
        ConstantsResource.saveContentList = data.getSaveContentList();
        ConstantsResource.oneText = data.getOneText();
        ConstantsResource.ynNumber = data.getYnNumber();
        ConstantsResource.record = data.getRecord();
        IndexData indexData = new IndexData();
        // The current index is stored per type. For the 国内 type the key also carries
        // ClassicBookResource.name, so each book keeps its own position.
        indexData.setIndex("" + AppConstant.index);
        indexData.updateAll("type=?", ConstantsResource.type.equals("国内")
                ? ConstantsResource.type + ClassicBookResource.name : ConstantsResource.type);
        // Commas become spaces, and the new instance splits its rows by this view's text and
        // layout.
        TypingCatalogActivity.fillEditText.setText(ConstantsResource.content.replaceAll(",", " "));
        // Finishing and restarting replaces this screen with a fresh instance that rebuilds all of
        // its state.
        finish();
        startActivity(new Intent(context, TypingContentActivity.class));
        return true;
    }

    // 把已打内容和计时存到 TypingData，下次打开时接着打
    public void saveProgress(String oneText, String ynNumber) {
        ConstantsResource.oneText = oneText;
        ConstantsResource.ynNumber = ynNumber;
        TypingData data = new TypingData();
        data.setOneText(oneText);
        data.setYnNumber(ynNumber);
        // Updates every TypingData row that matches this text's oid and type. Empty strings clear
        // the saved state, both here and in the ConstantsResource copies above.
        data.updateAll("oid = ? and type = ?", ConstantsResource.oid, ConstantsResource.type);
    }

    // 重置
    public void rest() {
        cancelTimer();
        isPlay = false;
        isFinished = false;
        value = 0;
        cnt = 0;
        // Rows are cleared in place, so themeTextList and typedList stay the same length.
        for (int i = 0; i < typedList.size(); i++) typedList.set(i, "");
        newNumberPage = 1;
        timerTextView.setText(getStringTime(0));
        imageView.setImageResource(R.mipmap.kaishi);
        saveProgress("", "");
        setData();
    }

    public void restClick(View view) {
        rest();
    }

    public void settingClick(View view) {
        ConstantsResource.settingValue = 0;
        new SettingDialog(context, R.style.dialog, null).show();
    }

    // 点击开始暂停按钮
    public void playClick(View view) {
        // Before the first keystroke the button does nothing.
        if (!isPlay) return;
        if (value == 1) {
            cancelTimer();
            value = 2;
            imageView.setImageResource(R.mipmap.kaishi);
            // Any callback from PauseDialog resumes the timer, whatever the value of confirm.
            new PauseDialog(context, R.style.dialog, new PauseDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    startTimer();
                    dialog.dismiss();
                }
            }).show();
        } else {
            // value 0 or 2: start the timer, or resume it after a pause.
            startTimer();
        }
    }

    public void dataClick(View view) {
        startActivity(new Intent(context, RecordActivity.class));
    }

    // 播放拼音读音，如 hǎo 播放 hao3
    public void pronunciation(String pinyin) {
        // ü is written as v and the name is lowercased to match raw resource names.
        String name = PinyinConverter.convertPinyin(pinyin).replace("ü", "v").toLowerCase();
        // getIdentifier returns 0 when no raw resource has that name. An empty pinyin is also
        // given 0, and both cases show 无读音.
        int id = pinyin.isEmpty() ? 0 : getResources().getIdentifier(name, "raw", "com.talvirio.pinyin");
        if (id == 0) {
            Utils.setToast("无读音", context);
            return;
        }
        // The previous player is released before a new one is created, so only one sound plays at
        // a time.
        ReleasePlayer();
        try {
            mediaplayer = MediaPlayer.create(context, id);
            if (mediaplayer != null) mediaplayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ReleasePlayer() {
        if (mediaplayer != null) {
            try {
                mediaplayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaplayer = null;
        }
    }

    public void playTimer() {
        isPlay = true;
        startTimer();
    }

    public void startTimer() {
        // Cancelling first keeps a single Timer even when this is called while the timer is
        // running.
        cancelTimer();
        value = 1;
        imageView.setImageResource(R.mipmap.zanting);
        timer = new Timer();
        // The first tick comes after one second, then one every second. The task runs on the
        // Timer's background thread, so cnt and the views are only touched inside runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timerTextView.setText(getStringTime(++cnt));
                        speedTextView.setText(getSpeed() + "字/分");
                    }
                });
            }
        }, 1000, 1000);
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // 将秒数转化成时间字符串
    public String getStringTime(int cnt) {
        // For example, 3725 s gives 01:02:05.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", cnt / 3600, cnt % 3600 / 60, cnt % 60);
    }

    public void goBack(View view) {
        leave();
    }

    // 中途离开时保存进度
    public void leave() {
        // Progress is saved only after typing has started and before the text is finished.
        // Otherwise what saveProgress last wrote is kept. The "yes,no,cnt" format is the one
        // onCreate parses.
        if (isPlay && !isFinished) {
            StringBuilder sb = new StringBuilder();
            for (String typed : typedList) sb.append(typed);
            saveProgress(sb.toString(), yesnumber + "," + nonumber + "," + cnt);
        }
        cancelTimer();
        ReleasePlayer();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press goes through leave() so progress is saved before the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            leave();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers exits that do not pass through leave().
        cancelTimer();
    }
}
