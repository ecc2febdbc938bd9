/*
 * Runs a typing drill: the screen shows a Chinese character, phrase or idiom with its pinyin, the
 * user types it, and an exact match moves on to the next item. Items come from the favorites array
 * or from one of three study arrays at studyPosition*35+number, so each level holds 35 items.
 * After each match setData reloads text, pinyin and pinyinArray, and it opens the completion
 * dialog when the level or list runs out. Background threads play raw sound clips, while mHandler
 * highlights pinyin on the main thread. The flags iw, iw1, isSpell and isStop are shared between
 * those threads and the exit paths.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.FavoriteGroupData;
import com.talvirio.pinyin.app.LastInputEditText;
import com.talvirio.pinyin.app.PracticeSetDialog;
import com.talvirio.pinyin.app.db.Db;
import com.talvirio.pinyin.resources.PinyinConverter;
import com.talvirio.pinyin.resources.PracticeStateConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.talvirio.pinyin.app.AppConstant.directionValue;
import static com.talvirio.pinyin.app.AppConstant.isScj;
import static com.talvirio.pinyin.app.AppConstant.levelNumber;
import static com.talvirio.pinyin.app.AppConstant.studyPosition;
import static com.talvirio.pinyin.app.AppConstant.studyValue;
import static com.talvirio.pinyin.app.Constants.finalList;
import static com.talvirio.pinyin.app.Constants.initialList;
import static com.talvirio.pinyin.app.Constants.wholeSyllableList;
import static com.talvirio.pinyin.app.Utils.getCIndex1;
import static com.talvirio.pinyin.app.Utils.getCIndex2;
import static com.talvirio.pinyin.app.Utils.getCIndex3;
import static com.talvirio.pinyin.app.Utils.getJcc1;
import static com.talvirio.pinyin.app.Utils.getSetReadAloud1;
import static com.talvirio.pinyin.app.Utils.getSetReadAloud2;
import static com.talvirio.pinyin.app.Utils.getSetpyh;
import static com.talvirio.pinyin.app.Utils.setCIndex1;
import static com.talvirio.pinyin.app.Utils.setCIndex2;
import static com.talvirio.pinyin.app.Utils.setCIndex3;
import static com.talvirio.pinyin.app.Utils.setJcc1;
import static com.talvirio.pinyin.app.Utils.setToast;

public class StudyContentActivity extends AppCompatActivity {
    /**
     * One player shared by every playback thread; ReleasePlayer stops and nulls it before each new
     * clip, so a new clip cuts off the previous one.
     */
    public MediaPlayer mediaplayer;  //播放器
    public TextView titleView, numberView, tutorialView, pronunciationView, spellView, pinyinView, favoriteView, textView;
    public RecyclerView mRecyclerView;
    public CheckBox checkbox;
    /**
     * Per-syllable pinyin of the current text, split on spaces; the audio code strips tone digits
     * and "5" from these entries to build raw resource names.
     */
    public String[] pinyinArray;
    public StudyDialog bd;
    public LastInputEditText et;
    public StudyContentAdapter mAdapter;
    /**
     * While false, the input watcher ignores edits; setData clears it around resetting the input,
     * and a full match clears it until setData runs.
     */
    public boolean isChanged = true;//是否处理输入变化的标志
    public String text = "";
    /**
     * Zero-based index of the current item within the level (0 to 34) or within the favorites
     * list; a correct entry increments it.
     */
    public int number = 0;
    /**
     * Display pinyin shown in pinyinView; mHandler rebuilds its highlight spans over this string,
     * so start and end index into it.
     */
    public String pinyin = "";
    public String spellText = "";
    public String spellNumber = "";
    public Activity context;
    /**
     * Idle gate for word pronunciation: cleared while a pronunciation thread runs and set back
     * when that thread reaches the last character, so repeated taps don't start overlapping
     * threads.
     */
    public boolean iw = true;//朗读空闲标志
    /**
     * Checked before each spelling clip; pronunciation, goBack, the back key and onDestroy clear
     * it, so a running spell loop stops at its next part.
     */
    public boolean isSpell = true;
    /**
     * Idle gate for spell: cleared while a spelling runs and restored after the last part or the
     * single whole-syllable clip.
     */
    public boolean iw1 = true;//拼读空闲标志
    public boolean isPronunciation = true;
    /**
     * Set when leaving the screen; both pronunciation loops break on it at their next character.
     */
    public boolean isStop = false;
    /**
     * Sound resource names for the parts of the first syllable, followed by the full numbered
     * syllable; spell refills it and its thread walks it in order.
     */
    public List<String> spellList;
    /**
     * Shown in place of pinyinView when the pinyin display setting is not 1.
     */
    public TextView VpinyinView;//V拼音控件句柄

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_content);
        // A directionValue of 0 locks the screen to portrait; any other value locks it to
        // landscape.
        if (directionValue == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        context = StudyContentActivity.this;
        VpinyinView = findViewById(R.id.VpinyinView);
        spellList = new ArrayList<>();
        pronunciationView = findViewById(R.id.pronunciationView);
        spellView = findViewById(R.id.spellView);
        checkbox = findViewById(R.id.checkbox);
        tutorialView = findViewById(R.id.tutorialView);
        mRecyclerView = findViewById(R.id.re);
        favoriteView = findViewById(R.id.favoriteView);
        titleView = findViewById(R.id.titleView);//标题
        numberView = findViewById(R.id.numberView);//数量
        pinyinView = findViewById(R.id.pinyinView);
        textView = findViewById(R.id.textView);
        et = findViewById(R.id.et);
        et.requestFocus();
        et.addTextChangedListener(mTextWatcher);//监听输入
        mAdapter = new StudyContentAdapter(context);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // The horizontal manager set below replaces the grid one. The index strip therefore
        // scrolls sideways, and setData's scrollToPosition(number) brings the current item into
        // view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置横向排列
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // In favorites mode, the spell button stays visible only when studyValue is 0, which is
        // the single-character mode.
        if (isScj) {
            if (studyValue == 0) {
                spellView.setVisibility(View.VISIBLE);
            } else {
                spellView.setVisibility(View.GONE);
            }
            titleView.setText("收藏夹练习");
            text = PracticeState.favoriteArray[number];
        } else {
            if (studyValue == 0) {
                titleView.setText("常用汉字(第" + (getCIndex1(context) + 1) + "关)");
                try {
                    // Example: studyPosition 2 and number 0 read index 70. A null array or an
                    // out-of-range index is caught here and leaves text as "".
                    text = PracticeState.studyChineseChar[studyPosition * 35 + number] + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (studyValue == 1) {
                titleView.setText("常用词组(第" + (getCIndex2(context) + 1) + "关)");
                try {
                    text = PracticeState.studyPhrase[studyPosition * 35 + number] + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                spellView.setVisibility(View.GONE);
            } else if (studyValue == 2) {
                titleView.setText("常用成语(第" + (getCIndex3(context) + 1) + "关)");
                try {
                    text = PracticeState.studyIdiom[studyPosition * 35 + number] + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                spellView.setVisibility(View.GONE);
            }
        }
        textView.setText(text);//显示文字
        // Single characters get their pinyin from jpinyin twice: once with tone marks for display,
        // and once with tone numbers for the audio names. Two specific characters are swapped for
        // others before both conversions. Phrases and idioms instead look up stored pinyin in
        // PracticeStateConstants.map and derive the numbered form with PinyinConverter.
        if (studyValue == 0) {
            try {
                pinyin = PinyinHelper.convertToPinyinString(text.replace("呱", "瓜").replace("著", "住"), " ");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String z = "";
            try {
                z = PinyinHelper.convertToPinyinString(text.replace("呱", "瓜").replace("著", "住"), " ", PinyinFormat.WITH_TONE_NUMBER);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the numbered conversion fails, z stays "" and split returns a one-element array
            // holding "", so pinyinArray is not null after this branch.
            pinyinArray = z.split(" ");
        } else {
            //返回给定字符串的拼音
            pinyin = PracticeStateConstants.map.get(text);
            pinyinArray = PinyinConverter.convertPinyin(pinyin).split(" ");
        }
        pinyinView.setText(pinyin);
        // A setting value of 1 shows the plain pinyin view; any other value shows VpinyinView
        // instead.
        if (getSetpyh(context) == 1) {
            pinyinView.setVisibility(View.VISIBLE);
            VpinyinView.setVisibility(View.GONE);
        } else {
            pinyinView.setVisibility(View.GONE);
            VpinyinView.setVisibility(View.VISIBLE);
        }
        // Favorite state is the number of FavoriteGroupData rows whose content equals text; zero
        // gives the unsaved look and anything more gives the saved look.
        int count = Db.where("content = ?", text).count(FavoriteGroupData.class);
        if (count == 0) {
            favoriteView.setText("收藏");
            favoriteView.setBackgroundResource(R.drawable.scborder);
            favoriteView.setTextColor(getResources().getColor(R.color.app));
        } else {
            favoriteView.setText("已藏");
            favoriteView.setBackgroundResource(R.drawable.bg_lan);
            favoriteView.setTextColor(getResources().getColor(R.color.white));
        }
        // In favorites mode the toggle is hidden; items there are taken from
        // PracticeState.favoriteArray.
        if (isScj) {
            favoriteView.setVisibility(View.GONE);
        } else {
            favoriteView.setVisibility(View.VISIBLE);
        }
        // afterTextChanged sets this value to 1 after the first correct entry, so from then on the
        // tutorial hint is hidden when the screen opens.
        if (getJcc1(context) == 1) {
            tutorialView.setVisibility(View.GONE);
        }
    }

    //释放播放器
    public void ReleasePlayer() {
        // Each step has its own try, so an exception in stop or reset still lets release run and
        // the field still ends null. Both the main thread and the playback threads call this
        // method.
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

    //发音
    public void pronunciation(View view) {
        // Button entry point. It clears isSpell so a running spell loop ends at its next part, and
        // it reopens the spell gate. It starts a new thread only when iw shows that no
        // pronunciation is running.
        iw1 = true;
        isSpell = false;
        if (iw) {
            iw = false;
            final char[] charArray = text.toCharArray();
            new Thread() {
                @Override
                public void run() {
                    // Plays one clip per character, using that character's syllable from
                    // pinyinArray. The neutral-tone "5" is removed, ü becomes v, and the name is
                    // lowercased: "lü4" becomes "lv4" and "ma5" becomes "ma". A name with no raw
                    // resource (id 0) is skipped with no pause.
                    for (int i = 0; i < charArray.length; i++) {
                        if (isStop) {
                            break;
                        }
                        if (i >= pinyinArray.length) {
                            break;
                        }
                        String name = pinyinArray[i].replace("5", "").replace("ü", "v").toLowerCase();
                        final Integer id = getResources().getIdentifier(name, "raw", "com.talvirio.pinyin");
                        if (id != 0) {
                            ReleasePlayer();
                            try {
                                mediaplayer = MediaPlayer.create(context, id);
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
                                // The one-second pause lets each clip play before the next
                                // ReleasePlayer call stops it.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (i == charArray.length - 1) {
                            iw = true;
                        }
                    }
                }
            }.start();
        }
    }

    //发音
    public void pronunciation() {
        // Automatic variant, called from setData and after a correct entry. Message 2 first
        // repaints the pinyin in its base color, which only shows while isbbb is set.
        mHandler.sendEmptyMessage(2);
        iw1 = true;
        isSpell = false;
        if (iw) {
            iw = false;
            final String[] newpinyinArray = new String[text.length()];
            // Copies the first text.length() syllables so the thread keeps the current item's
            // sounds even if setData replaces pinyinArray during playback. pinyinArray must hold
            // at least that many entries; otherwise arraycopy throws on the calling thread.
            System.arraycopy(pinyinArray, 0, newpinyinArray, 0, text.length());
            final char[] charArray = text.toCharArray();
            new Thread() {
                @Override
                public void run() {
                    for (int i = 0; i < charArray.length; i++) {
                        if (isStop) {
                            break;
                        }
                        if (i >= newpinyinArray.length) {
                            break;
                        }
                        String name = newpinyinArray[i].replace("5", "").replace("ü", "v").toLowerCase();
                        final Integer id = getResources().getIdentifier(name, "raw", "com.talvirio.pinyin");
                        if (id != 0) {
                            ReleasePlayer();
                            try {
                                mediaplayer = MediaPlayer.create(context, id);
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
                                // The pause here is 800 ms, shorter than the button variant's one
                                // second.
                                Thread.sleep(800);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (i == charArray.length - 1) {
                            iw = true;
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * The pinyin range the spell thread wants highlighted next. The background thread writes it
     * and mHandler reads it on the main thread.
     */
    public int start = 0, end = 0;
    /**
     * spell sets this flag and setData clears it. Highlight messages that arrive after an item
     * change are then ignored.
     */
    public boolean isbbb = false;//是否显示拼读高亮
    //控制拼音高亮的handler
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        //重写父类的handleMessage()方法
        @Override
        public void handleMessage(Message msg) {
            // Each message builds a fresh SpannableString over pinyin, so only one span shows at a
            // time. Message 0 colors [start, end), message 1 colors the whole pinyin, and message
            // 2 repaints it all in the base color. Example: parts zh and ang of "zhāng" give 0 to
            // 2, then 2 to 5.
            if (isbbb) {
                SpannableString builder = new SpannableString(pinyin);
                if (msg.what == 0) {
                    // A range ending past the displayed pinyin gets no span; the text is then
                    // shown uncolored.
                    if (end <= pinyin.length()) {
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(StudyContentActivity.this, R.color.pindu));
                        builder.setSpan(redSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else if (msg.what == 1) {
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(StudyContentActivity.this, R.color.pindu));
                    builder.setSpan(redSpan, 0, pinyin.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (msg.what == 2) {
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(StudyContentActivity.this, R.color.hei));
                    builder.setSpan(redSpan, 0, pinyin.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                pinyinView.setText(builder);
            }
        }
    };

    //拼读
    public void spell(View view) {
        // Text with no Chinese characters, for example a blank item, only gets a toast.
        if (!ChineseHelper.containsChinese(text)) {
            setToast("无拼读", context);
            return;
        }
        isbbb = true;
        mHandler.sendEmptyMessage(2);
        // Only the first syllable is spelled, even for multi-syllable text.
        String pinyinText = pinyinArray[0];
        // Neutral-tone syllables end here with a toast, after the highlight was enabled and reset.
        if (pinyinText != null && pinyinText.contains("5")) {
            setToast("拼音为轻声，不提供拼读", context);
            return;
        }
        // Reopens the pronunciation gate, so the pronunciation button works again after a
        // spelling.
        iw = true;
        isPronunciation = false;
        if (iw1) {
            iw1 = false;
            spellList.clear();
            if (pinyinText != null) {
                isSpell = true;
                // The last character is taken as the tone digit, and tone 1 is dropped so the
                // final's clip name carries no digit. Example: "ma1" gives "" and "ma3" gives "3".
                spellNumber = pinyinText.substring(pinyinText.length() - 1, pinyinText.length());
                if (spellNumber.equals("1") || spellNumber.equals("5")) {
                    spellNumber = spellNumber.replace("1", "").replace("5", "");
                }
                // The syllable without any tone digit: "zhang1" becomes "zhang".
                spellText = pinyinText.replace("1", "").replace("2", "").replace("3", "").replace("4", "").replace("5", "");
                // Syllables found in wholeSyllableList are not split. One clip named "sound_" plus
                // the syllable plus the tone plays while the whole pinyin is highlighted. A timer
                // thread resets the highlight after 1300 ms, and iw1 reopens at once because no
                // loop follows.
                if (wholeSyllableList.contains(spellText)) {
                    ReleasePlayer();
                    mHandler.sendEmptyMessage(1);
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mHandler.sendEmptyMessage(2);
                        }
                    }.start();
                    try {
                        int resID = getResources().getIdentifier(("sound_" + spellText + spellNumber).replace("ü", "v").toLowerCase(), "raw", "com.talvirio.pinyin");
                        mediaplayer = MediaPlayer.create(context, resID);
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
                }
                // After j, q and x, the u is rewritten as v to match the resource names. "juan"
                // becomes "jvan", which has length 4 and gives sound_j, sound_v, sound_an plus
                // tone, then the numbered syllable. "jve" gives sound_j and sound_ve plus tone.
                if (spellText.length() >= 2 && (spellText.substring(0, 2).equals("ju") || spellText.substring(0, 2).equals("qu") || spellText.substring(0, 2).equals("xu"))) {
                    spellText = spellText.replace("ju", "jv");
                    spellText = spellText.replace("qu", "qv");
                    spellText = spellText.replace("xu", "xv");
                    spellText = spellText.replace("ju", "jv");
                    spellText = spellText.replace("qu", "qv");
                    spellText = spellText.replace("xu", "xv");
                    if (spellText.length() == 2) {
                        spellList.add("sound_" + spellText.substring(0, 1));
                        spellList.add("sound_" + spellText.substring(1, 2) + spellNumber);
                        spellList.add(pinyinText);
                    } else if (spellText.length() == 3) {
                        spellList.add("sound_" + spellText.substring(0, 1));
                        spellList.add("sound_" + spellText.substring(1, 3) + spellNumber);
                        spellList.add(pinyinText);
                    } else if (spellText.length() == 4) {
                        spellList.add("sound_" + spellText.substring(0, 1));
                        spellList.add("sound_" + spellText.substring(1, 2));
                        spellList.add("sound_" + spellText.substring(2, 4) + spellNumber);
                        spellList.add(pinyinText);
                    }
                } else if (initialList.contains(spellText.substring(0, 2))) {
                    if (finalList.contains(spellText.substring(2, spellText.length()))) {
                        spellList.add("sound_" + spellText.substring(0, 2));
                        spellList.add("sound_" + spellText.substring(2, spellText.length()) + spellNumber);
                        spellList.add(pinyinText);
                    } else {
                        // Otherwise the letter after the initial is played as its own part:
                        // "zhuang4" gives sound_zh, sound_u, sound_ang4, then zhuang4.
                        spellList.add("sound_" + spellText.substring(0, 2));
                        spellList.add("sound_" + spellText.substring(2, 3));
                        spellList.add("sound_" + spellText.substring(3, spellText.length()) + spellNumber);
                        spellList.add(pinyinText);
                    }
                } else {
                    // A one-letter initial works the same way. "ban3" gives sound_b and sound_an3.
                    // If the rest is not a listed final, as with "guang1", the parts are sound_g,
                    // sound_u and sound_ang.
                    if (finalList.contains(spellText.substring(1, spellText.length()))) {
                        spellList.add("sound_" + spellText.substring(0, 1));
                        spellList.add("sound_" + spellText.substring(1, spellText.length()) + spellNumber);
                        spellList.add(pinyinText);
                    } else {
                        spellList.add("sound_" + spellText.substring(0, 1));
                        spellList.add("sound_" + spellText.substring(1, 2));
                        spellList.add("sound_" + spellText.substring(2, spellText.length()) + spellNumber);
                        spellList.add(pinyinText);
                    }
                }
                // Resetting the range makes the first part's highlight start at index 0.
                start = 0;
                end = 0;
                ReleasePlayer();
                new Thread() {
                    @Override
                    public void run() {
                        // Each part before the last moves the highlight forward by that part's
                        // length without its tone digit, and the last entry highlights the whole
                        // pinyin. Example: sound_g, sound_u, sound_ang, guang1 give 0 to 1, 1 to
                        // 2, 2 to 5, then everything.
                        for (int i = 0; i < spellList.size(); i++) {
                            if (!isSpell) {
                                break;
                            }
                            String strings = spellList.get(i).replace("sound_", "").replace("1", "").replace("2", "").replace("3", "").replace("4", "").replace("5", "");
                            if (i == spellList.size() - 1) {
                                mHandler.sendEmptyMessage(1);
                            } else {
                                start = end;
                                end = start + strings.length();
                                mHandler.sendEmptyMessage(0);
                            }
                            ReleasePlayer();
                            // A missing resource or a failed create is caught and simply leaves
                            // that part silent; the 1300 ms pause still happens.
                            int resID = getResources().getIdentifier(spellList.get(i).replace("ü", "v").toLowerCase(), "raw", "com.talvirio.pinyin");
                            try {
                                mediaplayer = MediaPlayer.create(context, resID);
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
                                Thread.sleep(1300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // After the last clip's pause, the highlight is reset and the spell
                            // gate reopens.
                            if (i == spellList.size() - 1) {
                                mHandler.sendEmptyMessage(2);
                                iw1 = true;
                            }
                        }
                    }
                }.start();
            } else {
                iw1 = true;
                setToast("无拼读", context);
            }
        }
    }

    //设置
    public void settings(View view) {
        // The close listener is empty, so this screen does nothing when the dialog closes.
        PracticeSetDialog dctDialog = new PracticeSetDialog(context, R.style.dialog, new PracticeSetDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int i) {
            }
        });
        dctDialog.show();
    }

    //收藏按钮点击
    public void favoriteClick(View view) {
        // The title records which study list the favorite came from. It stays "" when studyValue
        // is outside 0 to 2.
        String title = "";
        if (studyValue == 0) {
            title = "常用字练习";
        } else if (studyValue == 1) {
            title = "常用词组练习";
        } else if (studyValue == 2) {
            title = "常用成语练习";
        }
        // Acts as a toggle. With no matching row, one row is saved with content, pinyin and title.
        // Otherwise every row with this content is deleted, duplicates included. The button
        // styling is the same as in onCreate and setData.
        int count = Db.where("content = ?", text).count(FavoriteGroupData.class);
        if (count == 0) {
            FavoriteGroupData favoriteGroupData = new FavoriteGroupData();
            favoriteGroupData.setContent(text);
            favoriteGroupData.setPinyin(pinyin);
            favoriteGroupData.setName(title);
            favoriteGroupData.save();
            setToast("已收藏", context);
            favoriteView.setText("已藏");
            favoriteView.setBackgroundResource(R.drawable.bg_lan);
            favoriteView.setTextColor(getResources().getColor(R.color.white));
        } else {
            setToast("已取消收藏", context);
            Db.deleteAll(FavoriteGroupData.class, "content = ?", text);
            favoriteView.setText("收藏");
            favoriteView.setBackgroundResource(R.drawable.scborder);
            favoriteView.setTextColor(getResources().getColor(R.color.app));
        }
    }

    //显示练习完成对话框
    public void setDialog() {
        // Choice 0 restarts the level at item 0 in place. Choice 1 moves to the next level. Choice
        // 2 closes the dialog and the screen.
        bd = new StudyDialog(context, true, R.style.dialog, new StudyDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int i) {
                if (i == 0) {
                    number = 0;
                    setData();
                    dialog.dismiss();
                } else if (i == 1) {
                    int index = 0;
                    if (studyValue == 0) {
                        index = getCIndex1(context);
                        // The last level has index levelNumber - 1. Example: with levelNumber 10,
                        // index 9 only shows a toast and the dialog stays open.
                        if (index + 1 >= levelNumber) {
                            setToast("没有下一个练习", context);
                            return;
                        }
                        setCIndex1(index + 1, context);
                    } else if (studyValue == 1) {
                        index = getCIndex2(context);
                        if (index + 1 >= levelNumber) {
                            setToast("没有下一个练习", context);
                            return;
                        }
                        setCIndex2(index + 1, context);
                    } else if (studyValue == 2) {
                        index = getCIndex3(context);
                        if (index + 1 >= levelNumber) {
                            setToast("没有下一个练习", context);
                            return;
                        }
                        setCIndex3(index + 1, context);
                    }
                    // studyPosition is shared static state and is set before the relaunch, so the
                    // new instance's onCreate reads the next level's items.
                    studyPosition = index + 1;
                    dialog.dismiss();
                    finish();
                    context.startActivity(new Intent(context, StudyContentActivity.class));
                } else if (i == 2) {
                    dialog.dismiss();
                    finish();
                }
            }
        });
        bd.show();
    }

    //设置数据
    public void setData() {
        // Clears the highlight flag so late messages from a spell thread still running don't
        // repaint the new item's pinyin.
        isbbb = false;
        if (isScj) {
            if (number >= PracticeState.favoriteArray.length) {
                setDialog();
                return;
            }
            text = PracticeState.favoriteArray[number];
        } else {
            if (studyValue == 0) {
                if (PracticeState.studyChineseChar != null) {
                    int position = studyPosition * 35 + number;
                    // Two bounds end the level: 35 items per level, or the end of the array.
                    // Example: with an array of 100 items at studyPosition 2, number 30 gives 100,
                    // so the dialog opens.
                    if (number >= 35 || position >= PracticeState.studyChineseChar.length) {
                        setDialog();
                        return;
                    }
                    text = PracticeState.studyChineseChar[position] + "";
                }
            } else if (studyValue == 1) {
                if (PracticeState.studyPhrase != null) {
                    int position = studyPosition * 35 + number;
                    if (number >= 35 || position >= PracticeState.studyPhrase.length) {
                        setDialog();
                        return;
                    }
                    text = PracticeState.studyPhrase[position] + "";
                }
            } else if (studyValue == 2) {
                if (PracticeState.studyIdiom != null) {
                    int position = studyPosition * 35 + number;
                    if (number >= 35 || position >= PracticeState.studyIdiom.length) {
                        setDialog();
                        return;
                    }
                    text = PracticeState.studyIdiom[position] + "";
                }
            }
        }
        textView.setText(text);
        numberView.setText("第" + (number + 1) + "个");
        // The watcher is switched off while the input is cleared, so the reset isn't graded.
        // Switching it back on afterwards also undoes the clearing done after a match.
        isChanged = false;
        et.setText("");
        isChanged = true;
        if (studyValue == 0) {
            try {
                pinyin = PinyinHelper.convertToPinyinString(text.replace("呱", "瓜").replace("著", "住"), " ");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String z = "";
            try {
                z = PinyinHelper.convertToPinyinString(text.replace("呱", "瓜").replace("著", "住"), " ", PinyinFormat.WITH_TONE_NUMBER);
            } catch (Exception e) {
                e.printStackTrace();
            }
            pinyinArray = z.split(" ");
        } else {
            pinyin = PracticeStateConstants.map.get(text);
            pinyinArray = PinyinConverter.convertPinyin(pinyin).split(" ");
        }
        pinyinView.setText(pinyin);
        // Setting the adapter again rebinds the index strip for the new item.
        mRecyclerView.setAdapter(mAdapter);//更新索引
        mRecyclerView.scrollToPosition(number);//定位索引顺序
        // When read-aloud setting 1 is on, each newly loaded item is spoken.
        if (getSetReadAloud1(context) == 1) {
            pronunciation();//朗读
        }
        int count = Db.where("content = ?", text).count(FavoriteGroupData.class);
        if (count == 0) {
            favoriteView.setText("收藏");
            favoriteView.setBackgroundResource(R.drawable.scborder);
            favoriteView.setTextColor(getResources().getColor(R.color.app));
        } else {
            favoriteView.setText("已藏");
            favoriteView.setBackgroundResource(R.drawable.bg_lan);
            favoriteView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    //输入监听器
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            // Empty input repaints the target in black. Otherwise each typed character up to the
            // target's length is compared with the same position in the target. A match turns grey
            // and a mismatch red, in both the input and the target. Example: target "中国" with
            // input "中果" shows the first grey and the second red.
            if (isChanged) {
                String inputtext = editable.toString();
                int lg = inputtext.length();
                SpannableString builder = new SpannableString(text);
                if (lg == 0) {
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLACK);
                    builder.setSpan(redSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.setText(builder);
                } else {
                    // Input longer than the target gets no coloring, but it still goes through the
                    // exact-match check below.
                    if (lg <= text.length()) {
                        String lastlg = inputtext.substring(lg - 1, lg);
                        if (!isLetter(lastlg)) {//判断输入的为是否为英文，如果不是英文继续
                            for (int i = 0; i < lg; i++) {
                                String s = inputtext.substring(i, i + 1);
                                String s1 = text.substring(i, i + 1);
                                if (s.equals(s1)) {
                                    editable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(StudyContentActivity.this, R.color.hui)),
                                            i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(StudyContentActivity.this, R.color.hui));
                                    builder.setSpan(redSpan, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                } else {
                                    editable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(StudyContentActivity.this, R.color.red)),
                                            i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(StudyContentActivity.this, R.color.red));
                                    builder.setSpan(redSpan, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                            }
                            textView.setText(builder);
                        }
                    }
                }
                // An exact match marks the tutorial as done, advances number and blocks further
                // grading. It then optionally reads the item aloud, and pronunciation copies the
                // syllables of the item just matched. setData loads the next item 300 ms later on
                // the main looper.
                if (inputtext.equals(text)) {
                    setJcc1(1, context);
                    number++;
                    isChanged = false;
                    if (getSetReadAloud2(context) == 1) {
                        pronunciation();//朗读
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setData();
                        }
                    }, 300);
                }
            }
        }
    };

    //判断字母是否英文
    public boolean isLetter(String c) {
        // True only when c is exactly one ASCII letter; longer strings and other characters give
        // false.
        String regex = "[a-zA-Z]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(c);
        return m.matches();
    }

    public void goBack(View view) {
        // Setting isStop and clearing isSpell stops both kinds of loop at their next check, and
        // ReleasePlayer stops any clip already playing.
        isStop = true;
        isSpell = false;
        ReleasePlayer();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //系统返回按键监听方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press stops playback and finishes the screen here, and returning false
        // skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            isStop = true;
            isSpell = false;
            ReleasePlayer();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the stop steps so playback threads end however the screen is closed.
        isStop = true;
        isSpell = false;
        ReleasePlayer();
    }

}
