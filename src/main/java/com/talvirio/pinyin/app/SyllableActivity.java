/*
 * Runs a pinyin typing drill over a string of Chinese characters: the current character's toned
 * pinyin is shown, the user types it without tones, and each typed letter is colored against the
 * toneless answer. setData picks the string (a slice of SyllableContent.content or
 * AppConstant.scjContent) and calls setContent, which loads character number of it. A correct
 * answer advances after 300 ms, or opens the end dialog after the last character. Background
 * threads play raw audio clips, either reading the character or spelling it part by part. They
 * share mediaplayer, start, end and the flag fields with the UI thread, and send messages to
 * mHandler to recolor the pinyin view on the main looper.
 */
package com.talvirio.pinyin.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.db.Db;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and are read and written both on the UI thread and on the audio threads
 * started by pronunciation() and spell().
 */
public class SyllableActivity extends AppCompatActivity {

    /**
     * Only pinyinView is recolored; VpinyinView is shown in its place when the show-pinyin setting
     * is not 1.
     */
    public TextView tutorialView, titleView, hintView, pinyinView, chineseCharView, numberView, VpinyinView, favoriteView;

    public LastInputEditText et;

    public Activity context;

    public String titleText = "拼音练习";

    /**
     * content holds the characters of the current practice; number is the 1-based index of the
     * character shown, so number 1 is content.charAt(0) and number == content.length() + 1 means
     * every character has been answered.
     */
    public String content = "";

    /**
     * Practice index read from Utils.getSyllablePractice; setData turns it into a 60-character
     * slice offset.
     */
    public int position = 0;

    public int number = 1;

    /**
     * Toned pinyin shown in pinyinView; answer holds the same syllable without tones, and typed
     * input is compared with answer letter by letter.
     */
    public String pinyin = "";

    public String chineseChar = "";

    public String answer = "";

    /**
     * Gates the TextWatcher: false while the input is cleared in code and after a correct answer,
     * so the same answer is not counted again before the next character loads.
     */
    public boolean isChanged = true;

    public MediaPlayer mediaplayer;

    /**
     * spellText is the syllable with tone digits removed; spellNumber is its tone digit, left
     * empty for tones 1 and 5.
     */
    public String spellText = "";

    public String spellNumber = "";

    public List<String> spellList;//音节拼读集合

    public boolean iw = true;

    /**
     * Lets a spelling thread go on to its next part; cleared by pronunciation(), goBack, onDestroy
     * and the back key.
     */
    public boolean isSpell = true;

    /**
     * Blocks a second spell() run while one spelling is in progress; set back to true after the
     * last part, after a whole-syllable clip, or when conversion fails.
     */
    public boolean iw1 = true;

    public boolean isPronunciation = true;

    /**
     * Once true, the reading thread skips every remaining character; set only when the screen is
     * being left.
     */
    public boolean isStop = false;

    /**
     * Character range of pinyin highlighted by message 0; each spelling part moves start to the
     * old end and end forward by the part's length.
     */
    public int start = 0;

    public int end = 0;

    /**
     * mHandler recolors only while isbbb is true: spell() sets it and setContent() clears it, so
     * the black-color message sent by pronunciation() alone leaves the view as it is.
     */
    public boolean isbbb = false;

    public YDialog bd;

    /**
     * Runs on the main thread so audio threads can recolor pinyinView: what 0 colors start..end
     * with pindu, 1 colors the whole pinyin with pindu, 2 colors it all with hei. Each message
     * builds a new SpannableString from pinyin, so earlier highlights are dropped.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isbbb) {
                SpannableString ss = new SpannableString(pinyin);
                if (msg.what == 0) {
                    // If end passes pinyin's length no span is set and the plain text is shown,
                    // since setSpan throws on an out-of-range end.
                    if (end <= pinyin.length()) {
                        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SyllableActivity.this, R.color.pindu)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else if (msg.what == 1) {
                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SyllableActivity.this, R.color.pindu)), 0, pinyin.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (msg.what == 2) {
                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SyllableActivity.this, R.color.hei)), 0, pinyin.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                pinyinView.setText(ss);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllable);

        // directionValue 0 locks portrait; any other value locks landscape.
        if (AppConstant.directionValue == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        context = this;

        spellList = new ArrayList<>();

        tutorialView = findViewById(R.id.tutorialView);
        titleView = findViewById(R.id.titleView);
        hintView = findViewById(R.id.hintView);
        pinyinView = findViewById(R.id.pinyinView);
        chineseCharView = findViewById(R.id.chineseCharView);
        numberView = findViewById(R.id.numberView);
        VpinyinView = findViewById(R.id.VpinyinView);
        favoriteView = findViewById(R.id.favoriteView);

        et = findViewById(R.id.et);
        et.requestFocus();
        // The watcher is attached before setData, so the input clearing in setContent reaches it
        // but is ignored because isChanged is false at that moment.
        et.addTextChangedListener(mTextWatcher);
        setData();

        //显示拼音
        if (Utils.getSetpyh(context) == 1) {
            pinyinView.setVisibility(View.VISIBLE);
            VpinyinView.setVisibility(View.GONE);
        } else {
            pinyinView.setVisibility(View.GONE);
            VpinyinView.setVisibility(View.VISIBLE);
        }

        // In favorites practice (isScj true, where setData uses AppConstant.scjContent) the
        // favorite toggle is hidden.
        if (AppConstant.isScj) {
            favoriteView.setVisibility(View.GONE);
        } else {
            favoriteView.setVisibility(View.VISIBLE);
        }

        AppConstant.favoriteName = "拼音练习";

        //教程
        if (Utils.getJcc(context) == 1) {
            tutorialView.setVisibility(View.GONE);
        }

    }

    //收藏
    public void favoriteClick(View view) {
        // Toggles a favorite by the current character: with no FavoriteGroupData row whose content
        // matches, a new row is saved; otherwise every matching row is deleted. The button styling
        // matches what setContent applies for the same state.
        if (Db.where("content = ?", chineseChar).count(FavoriteGroupData.class) == 0) {
            FavoriteGroupData fav = new FavoriteGroupData();
            fav.setContent(chineseChar);
            fav.setPinyin(pinyin);
            fav.setName("拼音练习");
            fav.save();
            Utils.setToast("已收藏", context);
            favoriteView.setText("已藏");
            favoriteView.setBackgroundResource(R.drawable.bg_lan);
            favoriteView.setTextColor(getResources().getColor(R.color.white));
        } else {
            Utils.setToast("已取消收藏", context);
            Db.deleteAll(FavoriteGroupData.class, "content = ?", chineseChar);
            favoriteView.setText("收藏");
            favoriteView.setBackgroundResource(R.drawable.scborder);
            favoriteView.setTextColor(getResources().getColor(R.color.app));
        }
    }

    //练习设置
    public void settings(View view) {
        // Opens PracticeSetDialog; its close callback is empty, so nothing on this screen is
        // reloaded when it closes.
        PracticeSetDialog dialog = new PracticeSetDialog(context, R.style.dialog, new PracticeSetDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int confirm) {
            }
        });
        dialog.show();
    }


    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Skipped while the input is being cleared in code or after a correct answer is being
            // processed.
            if (isChanged) {
                String str = s.toString();
                int str_leng = str.length();
                String temp1, temp2;
                SpannableString spanStr = new SpannableString(pinyin);
                // Empty input resets the whole pinyin to black.
                if (str_leng == 0) {
                    spanStr.setSpan(new ForegroundColorSpan(Color.BLACK), 0, pinyin.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 设置指定位置颜色
                    pinyinView.setText(spanStr);
                } else if (str_leng <= pinyin.length()) {
                    for (int i = 0; i < str_leng; i++) {
                        temp1 = str.substring(i, i + 1);
                        temp2 = answer.substring(i, i + 1);
                        if (temp1.equals(temp2)) {
                            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SyllableActivity.this, R.color.hui)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 设置指定位置颜色
                            spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SyllableActivity.this, R.color.hui)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 设置指定位置颜色
                        } else {
                            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SyllableActivity.this, R.color.red)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 设置指定位置颜色
                            spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SyllableActivity.this, R.color.red)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 设置指定位置颜色
                        }
                    }
                    pinyinView.setText(spanStr);
                }
                // On an exact match the tutorial is marked done, number moves on and the watcher
                // is disabled until setContent re-enables it. After 300 ms the next character
                // loads, or the end dialog opens: with 60 characters, the 60th correct answer
                // makes number 61, which exceeds 60.
                if (str.equals(answer)) {
                    Utils.setJcc(1, context);
                    number++;
                    isChanged = false;
                    // Read-aloud after a correct answer depends on setting 2; setting 1 controls
                    // reading when a character loads.
                    if (Utils.getSetReadAloud2(context) == 1) {
                        pronunciation();
                    }

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (number <= content.length()) {
                                setContent();
                            } else {
                                setEnd();
                            }
                        }
                    }, 300);
                }
            }

        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    };

    /**
     * Dialog result 0 restarts the same practice (setData resets number to 1). Result 1 increments
     * both the Yinindex value and the practice index and reloads, except at practice 99, where it
     * only shows a toast and leaves the dialog open. Result 2 closes the screen.
     */
    public void setEnd() {
        bd = new YDialog(context, R.style.dialog, new YDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int confirm) {
                if (confirm == 0) {
                    setData();
                    dialog.dismiss();
                } else if (confirm == 1) {
                    if (Utils.getSyllablePractice(context) == 99) {
                        Utils.setToast("没有下一个练习", context);
                    } else {
                        Utils.setYinindex(Utils.getYinindex(context) + 1, context);
                        Utils.setSyllablePractice(Utils.getSyllablePractice(context) + 1, context);
                        setData();
                        dialog.dismiss();
                    }
                } else if (confirm == 2) {
                    finish();
                }
            }
        });
        bd.show();
    }

    public void setContent() {
        // Clearing isbbb stops highlight messages from an earlier spelling from recoloring the new
        // character.
        isbbb = false;
        // number is 1-based, so number 1 takes content's first character.
        chineseChar = content.substring(number - 1, number);

        // If a conversion throws, pinyin or answer keeps the value from the previous character.
        try {
            pinyin = PinyinHelper.convertToPinyinString(chineseChar.replace("呱", "瓜").replace("著", "住"), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            answer = PinyinHelper.convertToPinyinString(chineseChar.replace("呱", "瓜").replace("著", "住"), "", PinyinFormat.WITHOUT_TONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        pinyinView.setText(pinyin);
        chineseCharView.setText(chineseChar);
        numberView.setText(number + "/" + content.length());

        // A toneless answer containing "v" shows the hint view.
        if (answer.contains("v")) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }

        // isChanged is switched off around the clear so the empty input is not checked against the
        // new answer.
        isChanged = false;
        et.setText("");
        isChanged = true;

        // Automatic reading of each newly loaded character depends on read-aloud setting 1.
        if (Utils.getSetReadAloud1(context) == 1) {
            pronunciation();
        }

        // Sets the favorite button to its saved or unsaved look by counting matching
        // FavoriteGroupData rows.
        if (Db.where("content = ?", chineseChar).count(FavoriteGroupData.class) == 0) {
            favoriteView.setText("收藏");
            favoriteView.setBackgroundResource(R.drawable.scborder);
            favoriteView.setTextColor(getResources().getColor(R.color.app));
        } else {
            favoriteView.setText("已藏");
            favoriteView.setBackgroundResource(R.drawable.bg_lan);
            favoriteView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Always restarts at the first character. Practice index p uses characters p*60 up to
     * (p+1)*60, so index 2 takes 120..179; index 99 instead takes 5940..6007, which is 67
     * characters. The title is titleText followed by the index plus one, so index 0 shows as 1.
     */
    public void setData() {
        number = 1;
        if (!AppConstant.isScj) {
            position = Utils.getSyllablePractice(context);
            if (position == 99) {
                content = SyllableContent.content.substring(5940, 6007);
            } else {
                content = SyllableContent.content.substring(position * 60, (position + 1) * 60);
            }
            titleView.setText(titleText + (Utils.getSyllablePractice(context) + 1));
        } else {
            content = AppConstant.scjContent;
            titleView.setText("收藏夹练习");
        }
        setContent();

    }

    public void pronunciation(View view) {
        pronunciation();
    }

    /**
     * Sending message 2 has an effect only while isbbb is true. Setting isSpell false stops a
     * running spelling thread before its next part, and iw1 true lets spell() start again.
     */
    public void pronunciation() {
        mHandler.sendEmptyMessage(2);//拼音字体字体变黑色
        iw1 = true;
        isSpell = false;

        // iw blocks a second reading thread while one is running. It is set back to true once
        // the last character has been read, whether or not it had a clip.
        if (iw) {
            iw = false;
            // The reading thread converts each character to pinyin with a tone number, drops "5",
            // maps ü to v and lowercases it, so a character read as hao3 looks up raw resource
            // "hao3".
            final char[] charArray = chineseChar.toCharArray();//拆分每一个字
            new Thread() {
                @Override
                public void run() {
                    String pinyin_with_tone = "";
                    for (int i = 0; i < charArray.length; i++) {
                        if (!isStop) {
                            try {
                                pinyin_with_tone = PinyinHelper.convertToPinyinString(("" + charArray[i]).replace("5", "").replace("呱", "瓜").replace("著", "住"), "", PinyinFormat.WITH_TONE_NUMBER);//  帶音調
                            } catch (Exception e) {
                                e.printStackTrace();
                                pinyin_with_tone = "";
                            }
                            // getIdentifier returns 0 when no raw resource has that name, and such
                            // a character is skipped with no pause.
                            @SuppressLint("DiscouragedApi") Integer data = context.getResources().getIdentifier(pinyin_with_tone.replace("5", "").replace("ü", "v").toLowerCase(), "raw", "com.talvirio.pinyin");
                            if (data != 0) {
                                // mediaplayer is a single shared field, so the previous player is
                                // released before the next clip is created.
                                ReleasePlayer();
                                try {
                                    mediaplayer = MediaPlayer.create(context, data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (mediaplayer != null) {
                                    try {
                                        mediaplayer.start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    // Each clip gets a fixed one-second slot before the next
                                    // character.
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                pinyin_with_tone = "";
                            }
                            if (i == charArray.length - 1) {
                                iw = true;
                            }
                        }
                    }

                }
            }.start();
        }
    }

    /**
     * Splits the character's syllable into initial and final clips, plays them one by one and
     * highlights the matching part of the pinyin, finishing with the whole syllable.
     */
    public void spell(View view) {
        if (!ChineseHelper.containsChinese(chineseChar)) {
            Utils.setToast("无拼读", context);
        } else {
            // Set first so the handler's recolor messages take effect during this spelling.
            isbbb = true;
            mHandler.sendEmptyMessage(2);//拼音字体字体变黑色
            String pinyin_with_tone = "";
            try {
                pinyin_with_tone = PinyinHelper.convertToPinyinString(chineseChar.replace("呱", "瓜").replace("著", "住"), "", PinyinFormat.WITH_TONE_NUMBER);//  帶音調
            } catch (Exception e) {
                e.printStackTrace();
                pinyin_with_tone = null;
            }
            // A neutral tone (digit 5) gets a toast and no spelling.
            if (pinyin_with_tone != null && pinyin_with_tone.contains("5")) {
                Utils.setToast("拼音为轻声，不提供拼读", context);
                return;
            }
            iw = true;
            isPronunciation = false;
            if (iw1) {
                iw1 = false;

                // A fresh list, so a spelling thread still running keeps the parts it started with.
                spellList = new ArrayList<>();
                if (pinyin_with_tone != null) {
                    isSpell = true;
                    // Takes the last character as the tone, e.g. "hao3" gives "3"; tones 1 and 5
                    // become empty, so "ma1" leads to clips sound_m, sound_a and then ma1.
                    spellNumber = pinyin_with_tone.substring(pinyin_with_tone.length() - 1, pinyin_with_tone.length());
                    if (spellNumber.equals("1") || spellNumber.equals("5")) {
                        spellNumber = spellNumber.replace("1", "").replace("5", "");
                    }
                    spellText = pinyin_with_tone.replace("1", "").replace("2", "").replace("3", "").replace("4", "").replace("5", "");//去掉声调数字
                    // A syllable in wholeSyllableList plays one clip "sound_" + syllable + tone,
                    // e.g. sound_zhi4 if "zhi" is listed and the tone is 4. A side thread keeps
                    // the whole pinyin highlighted for 1.3 s and then turns it black.
                    if (Constants.wholeSyllableList.contains(spellText)) {//整体认读音节
                        ReleasePlayer();
                        mHandler.sendEmptyMessage(1);//整个拼音显示拼读颜色
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                mHandler.sendEmptyMessage(2);//拼音字体字体变黑色
                            }
                        }.start();
                        try {
                            mediaplayer = MediaPlayer.create(context, context.getResources().getIdentifier(("sound_" + spellText + spellNumber).replace("ü", "v").toLowerCase(), "raw", "com.talvirio.pinyin"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (mediaplayer != null) {
                            try {
                                mediaplayer.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        iw1 = true;
                        return;
                    } else if (spellText.length() >= 2 && (spellText.substring(0, 2).equals("ju") || spellText.substring(0, 2).equals("qu") || spellText.substring(0, 2).equals("xu"))) {
                        spellText = spellText.replace("ju", "jv").replace("qu", "qv").replace("xu", "xv");
                        if (spellText.length() == 2) {//j q x + ü
                            spellList.add("sound_" + spellText.substring(0, 1));//声母
                            spellList.add("sound_" + spellText.substring(1, 2) + spellNumber);//韵母+声调
                            spellList.add(pinyin_with_tone);
                        } else if (spellText.length() == 3) {
                            spellList.add("sound_" + spellText.substring(0, 1));//声母
                            spellList.add("sound_" + spellText.substring(1, 3) + spellNumber);//韵母+声调
                            spellList.add(pinyin_with_tone);
                        } else if (spellText.length() == 4) {
                            spellList.add("sound_" + spellText.substring(0, 1));
                            spellList.add("sound_" + spellText.substring(1, 2));//韵母
                            spellList.add("sound_" + spellText.substring(2, 4) + spellNumber);//韵母+声调
                            spellList.add(pinyin_with_tone);
                        }
                    } else if (Constants.initialList.contains(spellText.substring(0, 2))) {//前两位是声母
                        if (Constants.finalList.contains(spellText.substring(2, spellText.length()))) {
                            spellList.add("sound_" + spellText.substring(0, 2));//声母
                            spellList.add("sound_" + spellText.substring(2, spellText.length()) + spellNumber);//韵母+声调
                            spellList.add(pinyin_with_tone);
                        } else {
                            spellList.add("sound_" + spellText.substring(0, 2));//声母
                            spellList.add("sound_" + spellText.substring(2, 3));//韵母
                            spellList.add("sound_" + spellText.substring(3, spellText.length()) + spellNumber);//韵母+声调
                            spellList.add(pinyin_with_tone);
                        }
                    } else {
                        // One-letter initial: "hao3" gives sound_h and sound_ao3 if "ao" is in
                        // finalList; otherwise sound_h, sound_a and sound_o3. Every branch ends
                        // with the bare toned syllable, with no "sound_" prefix.
                        if (Constants.finalList.contains(spellText.substring(1, spellText.length()))) {
                            spellList.add("sound_" + spellText.substring(0, 1));//声母
                            spellList.add("sound_" + spellText.substring(1, spellText.length()) + spellNumber);//韵母
                            spellList.add(pinyin_with_tone);
                        } else {
                            spellList.add("sound_" + spellText.substring(0, 1));//声母
                            spellList.add("sound_" + spellText.substring(1, 2));//韵母
                            spellList.add("sound_" + spellText.substring(2, spellText.length()) + spellNumber);//韵母+声调
                            spellList.add(pinyin_with_tone);
                        }
                    }

                    // Reset so the first part is highlighted from index 0.
                    start = 0;
                    end = 0;

                    ReleasePlayer();
                    // The thread keeps its own reference and compares it with spellList on each
                    // step, so a newer spell() that replaces the list ends this one.
                    final List<String> parts = spellList;
                    new Thread() {
                        @Override
                        public void run() {
                            String str;
                            for (int i = 0; i < parts.size(); i++) {
                                // isSpell is checked each step, so pronunciation() or leaving the
                                // screen ends the spelling between parts; a newer spell ends it too.
                                if (isSpell && parts == spellList) {
                                    // The part's length without prefix and digits sets the
                                    // highlight window: for pinyin "hǎo" and parts sound_h,
                                    // sound_ao3, hao3, the first colors 0..1, the second 1..3, and
                                    // the last colors everything.
                                    str = parts.get(i).replace("sound_", "").replace("1", "").replace("2", "").replace("3", "").replace("4", "").replace("5", "");
                                    if (i == parts.size() - 1) {
                                        mHandler.sendEmptyMessage(1);//整个拼音显示拼读颜色
                                    } else {
                                        start = end;
                                        end = start + str.length();
                                        mHandler.sendEmptyMessage(0);//当前部分显示拼读颜色
                                    }

                                    ReleasePlayer();
                                    // ü is mapped to v and the name lowercased to match raw
                                    // resource names.
                                    Integer data = context.getResources().getIdentifier(parts.get(i).replace("ü", "v").toLowerCase(), "raw", "com.talvirio.pinyin");
                                    try {
                                        mediaplayer = MediaPlayer.create(context, data);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (mediaplayer != null) {
                                        try {
                                            mediaplayer.start();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    try {
                                        // Each part gets 1.3 s, whatever the clip's length.
                                        Thread.sleep(1300);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // After the last part the pinyin turns black and spell() is
                                    // allowed again.
                                    if (i == parts.size() - 1) {
                                        mHandler.sendEmptyMessage(2);//拼音字体字体变黑色
                                        iw1 = true;
                                    }
                                }
                            }
                        }
                    }.start();
                } else {
                    // Reached when tone conversion failed; iw1 is reset so spell() can be tried
                    // again.
                    iw1 = true;
                    Utils.setToast("无拼读", context);
                }
            }
        }
    }

    /**
     * Called from both the UI and the audio threads on the shared field. stop, reset and release
     * each sit in their own try so a failing step does not skip the rest, and the field is nulled
     * so no caller reuses a released player.
     */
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

    public void goBack(View view) {
        // Raising isStop and clearing isSpell make the audio threads skip their remaining items.
        isStop = true;
        isSpell = false;
        ReleasePlayer();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same shutdown as goBack, so threads still running after the screen is gone play nothing
        // more.
        isStop = true;
        isSpell = false;
        ReleasePlayer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, not key repeats, stops audio and closes the screen; the base
        // handler is not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            isStop = true;
            isSpell = false;
            ReleasePlayer();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
