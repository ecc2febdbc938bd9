/*
 * Runs a typing drill on a custom English text. The text is laid out in fillEditText, cut into its
 * wrapped display lines, and shown five lines per page above five input rows. Each keystroke goes
 * through one of five TextWatchers into setTextChanged, which grades the row character by
 * character, colours both texts, keeps per-row right and wrong counts, and moves on to the next
 * row or page when a line is done. Page state lives in shared fields (newNumberPage, list,
 * refresh, jumpValue, isChanged) that setData reads to redraw a page, so callers set those flags
 * before calling it. Typed text, counts and elapsed seconds are saved as one EnglishHistoryRecord
 * per title on exit or rotation, and read back on start to resume. A Timer, a main-thread Handler
 * and either text-to-speech or streamed audio drive the stats line and word pronunciation.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConfig;
import com.talvirio.pinyin.app.Constants;
import com.talvirio.pinyin.app.MyApplication;
import com.talvirio.pinyin.app.PauseDialog;
import com.talvirio.pinyin.app.RecordActivity;
import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.app.db.Db;
import com.talvirio.pinyin.resources.ConstantsResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/*
  这里是自定义的练习编辑操作界面
 */

public class EnglishCustomContentActivity extends AppCompatActivity {

    public Activity context;
    public RecyclerView symbolRecyclerView;
    public TextView symbolColumnTextView;
    public EnglishSymbolColumnAdapter fhlAdapter;
    public TextToSpeech mTextToSpeech;
    /**
     * The full practice text. Its character count is the denominator for progress, and onCreate
     * splits it on single spaces to set enNumber, so two spaces in a row add an empty piece to
     * that count.
     */
    public String content = "";
    public TextView progressTextView, accuracyTextView, timerTextView, speedTextView, uppageTextView, nextpageTextView, numberpageTextView, titleTextView;
    public TextView directionTextView, newWordTextView, dataTextView, wordView;
    public EditText translateEditText, translateEditText1;
    public EditText fillEditText, editText1, editText2, editText3, editText4, editText5;
    public TextView textView1, textView2, textView3, textView4, textView5;
    /**
     * Rows are addressed by index 0 to 4 through these two arrays. Row i of editTextArray is typed
     * against row i of textViewArray, and each watcher passes its own index to setTextChanged.
     */
    public TextView[] textViewArray;
    public EditText[] editTextArray;
    public LinearLayout dataLinearLayout;
    public TextView geView, geView1;

    public ProgressDialog pd;
    public ImageView imageView;
    public ScrollView scrollView;
    public List<EnglishHistoryRecord> ehrList;

    /**
     * newNumberPage is the 1-based page shown now and numberPage the page count. Page p covers
     * themeTextList and list indexes (p-1)*5 to (p-1)*5+4, so page 3 is indexes 10 to 14.
     */
    public int numberPage = 0, newNumberPage = 1;
    /**
     * Gate read first by setTextChanged. Code that edits a row itself clears it, makes the edit,
     * and sets it back, so the watcher callback fired by that edit does nothing and the edit is
     * not graded.
     */
    public boolean isChanged = true;
    public int listIndex = 0;
    public String listIndexText = "";

    /**
     * Kept parallel to themeTextList: one entry per display line, built by setThemeTextList, with
     * the same index as the line it was typed against.
     */
    public ArrayList<String> list;//记录填写框中的内容，主要应用于翻页储存的时候
    public boolean refresh = true;//区分翻页之间的canEdit逻辑
    public ArrayList<String> themeTextList; //所有文章/单词按行拆分后的内容
    public String speedString = "0字/分", progressString = "0%", accuracyString = "0%";
    /**
     * Timer state. It is set only by playTimer, pauseTimer, resumeTimer, stopTimer and clearData,
     * and playClick switches on it.
     */
    public int value = 0;
    /**
     * True from the first graded keystroke, which calls playTimer, until stopTimer. While it is
     * false, saveContent writes nothing and playClick does nothing.
     */
    public boolean isPlay = false;
    /**
     * Elapsed seconds. The timer task increments it, a saved record restores it, stopTimer zeroes
     * it, and the handler divides by it for speed.
     */
    public int cnt = 0;
    public boolean isRest = false;
    public int yesnumber = 0, nonumber = 0, textNumber = 0; //记录输入的正确数、错误数、总数
    /**
     * setData refills both lists with five zeros on every call except a page-button jump, so they
     * normally hold one count per row of the current page.
     */
    public List<Integer> yesnumberList, nonumberList;//保存翻页的正确数列表、错误数列表
    public String saveContent = "";  //只是保存数据
    public int saveYesNumber = 0, saveNoNumber = 0;  //存储的此篇文章或单词的正确数、错误数
    public boolean ishaveSave = false;
    /**
     * Counts from pages already left behind. setProgressAccuracy adds the current page's five row
     * counts to them to get the totals.
     */
    public int upallyesnumber = 0, upallnonumber = 0;
    /**
     * Records how the current page was reached. 0 is a fresh start or reset and is also set by
     * playTimer. 1 is a restore from a saved record. 2 is set after setData runs or on an
     * automatic page turn. 3 is a page button. setTextChanged and setData skip count bookkeeping
     * for 3.
     */
    public int jumpValue = 0;
    /**
     * Index in list of the last line that received restored text. After a restore, setTextChanged
     * uses it to pick the word to show for the row holding that line.
     */
    public int endlistIndex = 0;
    public String word = "";//需要取发音的单词
    /**
     * Input length seen by the previous setWord call. Whether the input grew or not decides which
     * pronunciation rule applies.
     */
    public int upStringLength = 0;

    /**
     * Base of the online pronunciation request; playOnlineSound appends the word and streams the
     * result.
     */
    public String url = "http://dict.youdao.com/dictvoice?type=0&audio=";

    public PauseDialog pausedialog;
    /**
     * Optimistically true from the moment speaker is created until its init callback reports the
     * real result.
     */
    public boolean ttsiswork;
    public TextToSpeech speaker;
    /**
     * Word-to-translation pairs. They are filled only in practice mode 3 and read when the handler
     * handles message 2.
     */
    public HashMap<String, String> dcMap = new HashMap<>();
    public String[] dcArray;
    public String[] translationArray;

    public EnglishResultDialog erd;

    /**
     * Punctuation offered in the symbol column; onCreate turns it into symbolArray for the
     * adapter.
     */
    public String symbolString = ",.?!';:-()%@$*\"&<>[]{}<>~[]\\`#^+={}|_)(/";

    public char symbolArray[];
    public Timer timer;
    public TimerTask timerTask;
    public LinearLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is requested before setContentView from a static flag that direction() flips
        // before restarting this activity.
        if (EnglishConstants.directionValue == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏
        }
        setContentView(R.layout.activity_english_custom_content);

        context = this;

        geView = findViewById(R.id.geView);
        geView1 = findViewById(R.id.geView1);
        dataLinearLayout = findViewById(R.id.dataLinearLayout);
        // In landscape the two separator views are removed and the data area lays its children out
        // side by side.
        if (EnglishConstants.directionValue == 1) {
            geView.setVisibility(View.GONE);
            geView1.setVisibility(View.GONE);

            dataLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        }

        symbolArray = symbolString.toCharArray();
        symbolRecyclerView = findViewById(R.id.symbolRecyclerView);
        symbolColumnTextView = findViewById(R.id.symbolColumnTextView);

        // mTextToSpeech is the engine that playOnlineSound speaks through. US English is set only
        // after a successful init.
        mTextToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    mTextToSpeech.setLanguage(Locale.US);
                }
            }
        });


        list = new ArrayList<>();
        yesnumberList = new ArrayList();
        nonumberList = new ArrayList();

        content = EnglishCustomConstants.customContent;
        EnglishConstants.enNumber = content.split(" ").length;

        // In mode 3 the translation string holds one entry per word separated by '#', with a
        // leading '#' removed first. For example, words "cat dog" and "#a1#b1" map cat to a1 and
        // dog to b1. Surplus words or translations stay unpaired, and a repeated word keeps the
        // later translation.
        if (EnglishConstants.englishPracticeValue == 3) {
            dcArray = content.split(" ");
            translationArray = EnglishCustomConstants.customTranslation.replaceFirst("#", "").split("#");
            for (int i = 0; i < dcArray.length; i++) {
                if (i >= translationArray.length) {
                    break;
                }
                dcMap.put(dcArray[i], translationArray[i]);
            }
        }

        pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);

        directionTextView = findViewById(R.id.directionTextView);
        dataTextView = findViewById(R.id.dataTextView);
        newWordTextView = findViewById(R.id.newWordTextView);
        wordView = findViewById(R.id.wordView);
        imageView = findViewById(R.id.imgeView);
        scrollView = findViewById(R.id.scrollView);

        rootView = findViewById(R.id.rootView);
        timerTextView = findViewById(R.id.timerTextView);
        speedTextView = findViewById(R.id.speedTextView);
        progressTextView = findViewById(R.id.progressTextView);
        accuracyTextView = findViewById(R.id.accuracyTextView);

        uppageTextView = findViewById(R.id.uppageTextView);
        nextpageTextView = findViewById(R.id.nextpageTextView);
        numberpageTextView = findViewById(R.id.numberpageTextView);
        titleTextView = findViewById(R.id.titleTextView);

        translateEditText = findViewById(R.id.translateEditText);
        translateEditText1 = findViewById(R.id.translateEditText1);

        fillEditText = findViewById(R.id.fillEditText);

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
        // Each row has its own watcher so that the row index reaches setTextChanged.
        editText1.addTextChangedListener(mTextWatcher1);
        editText2.addTextChangedListener(mTextWatcher2);
        editText3.addTextChangedListener(mTextWatcher3);
        editText4.addTextChangedListener(mTextWatcher4);
        editText5.addTextChangedListener(mTextWatcher5);

        textViewArray = new TextView[]{textView1, textView2, textView3, textView4, textView5};
        editTextArray = new EditText[]{editText1, editText2, editText3, editText4, editText5};


        themeTextList = new ArrayList<>();

        // Only the first row starts enabled. Later rows are opened one at a time as the line above
        // is finished.
        editText1.requestFocus();
        editText2.setEnabled(false);
        editText3.setEnabled(false);
        editText4.setEnabled(false);
        editText5.setEnabled(false);

        if (EnglishConstants.directionValue == 0) {
            directionTextView.setText("切换成横屏");
        } else {
            directionTextView.setText("切换成竖屏");
        }

        if(EnglishConstants.englishPracticeValue == 0){
            EnglishConstants.englishTitle = "生词本练习";
        }

        fillEditText.setText(content);
        titleTextView.setText(EnglishCustomConstants.customTitle);

        // With setting 1 at 0 both translation boxes are hidden. Otherwise modes 0, 1 and 3 use
        // translateEditText1, which the handler fills with the current word's translation. The
        // exception is a mode-0 book whose maintitle is not "3" followed by titleValue, where both
        // boxes are hidden. Every other mode shows translateEditText with the whole translation.
        if (EnglishUtils.getEnglishSettingValue1(context) == 0) {
            translateEditText.setVisibility(View.GONE);
            translateEditText1.setVisibility(View.GONE);
        } else {
            if (EnglishConstants.englishPracticeValue == 0 || EnglishConstants.englishPracticeValue == 1 || EnglishConstants.englishPracticeValue == 3) {
                if(EnglishConstants.englishPracticeValue == 0 && !EnglishNewWordBookActivity.maintitle.equals("3"+EnglishConstants.titleValue)){
                    translateEditText.setVisibility(View.GONE);
                    translateEditText1.setVisibility(View.GONE);
                } else{
                    translateEditText.setVisibility(View.GONE);
                    translateEditText1.setVisibility(View.VISIBLE);
                }
            } else {
                translateEditText.setVisibility(View.VISIBLE);
                translateEditText1.setVisibility(View.GONE);
            }
        }

        // Mode 0 hides the data-record and new-word buttons.
        if (EnglishConstants.englishPracticeValue == 0) {
            dataTextView.setVisibility(View.GONE);
            newWordTextView.setVisibility(View.GONE);
        }

        // The work is posted to the root view's queue so that fillEditText has a Layout when
        // setThemeTextList reads its line breaks. The saved record is loaded in the same task
        // because setThemeTextList needs saveContent to rebuild list.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                //这里获取save数据
                ehrList = Db.where("title = ?", EnglishCustomConstants.customTitle).find(EnglishHistoryRecord.class);
                // A saved record is ignored in mode 0 and when its content is empty, so those
                // starts behave like a fresh practice.
                if (ehrList.size() == 0 || ehrList.get(0).content.equals("") || EnglishConstants.englishPracticeValue == 0) {
                    jumpValue = 0; //表示是第一次进入或者进行了重置
                    refresh = true; //还没有保存数据，所以不能进行canEdit的逻辑判断
                    // With no save, isChanged is off so that the row clears done by setData are
                    // not graded.
                    isChanged = false;
                } else {
                    // isChanged keeps its initial true here. Filling the rows from the record in
                    // setData therefore runs each watcher and rebuilds the current page's counts,
                    // which setData then subtracts from the saved totals.
                    jumpValue = 1; //表示已经有保存数据了
                    ishaveSave = true;
                    refresh = false; //有保存数据，所以进行canEdit的逻辑判断
                    saveContent = ehrList.get(0).getContent(); //用于填充页码的长度
                    saveYesNumber = ehrList.get(0).getYesnumber();
                    saveNoNumber = ehrList.get(0).getNonumber();
                    cnt = ehrList.get(0).getCnt();
                    Log.i("iiii", ehrList.get(0).getContent() + "--" + ehrList.get(0).getYesnumber() + "--" + ehrList.get(0).getNonumber() + "--" + ehrList.get(0).getCnt());
                }

                // The order matters. Lines must be split and list sized before setData indexes
                // them, and isChanged is turned back on only afterwards.
                setThemeTextList(); //填充内容，同时填充翻页内容
                setData();
                isChanged = true;
            }
        }, 0);

        // Creates the second engine and publishes availability through EnglishConstants.isHaveTTS,
        // which playOnlineSound checks.
        ttsIsWork();

        // Modes other than 3 show the whole translation in translateEditText. When none is stored,
        // a fixed placeholder is shown and also written back to the static.
        if(EnglishConstants.englishPracticeValue != 3) {
            if(EnglishCustomConstants.customTranslation.equals("")){
                EnglishCustomConstants.customTranslation = "无翻译；";
            }
            translateEditText.setText(EnglishCustomConstants.customTranslation);
        }

        // The symbol column scrolls horizontally, and setting 5 decides whether it starts visible.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        symbolRecyclerView.setLayoutManager(layoutManager);
        fhlAdapter = new EnglishSymbolColumnAdapter(this, symbolArray);
        symbolRecyclerView.setAdapter(fhlAdapter);

        if(EnglishUtils.getEnglishSettingValue5(context) == 1){
            symbolRecyclerView.setVisibility(View.VISIBLE);
        } else{
            symbolRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates speaker at most once and reports whether TTS can be used. Init is asynchronous, so a
     * first call returns true before the engine answers, and onInit later overwrites both
     * ttsiswork and isHaveTTS. A failed init, a language result of missing data or not supported,
     * or an exception from setLanguage all count as unusable.
     */
    public boolean ttsIsWork() {
        if (speaker == null) {
            ttsiswork = true;
            speaker = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    boolean result = false;
                    if (status == TextToSpeech.SUCCESS) {
                        try {
                            int stateNumber = speaker.setLanguage(Locale.US);
                            result = stateNumber != TextToSpeech.LANG_NOT_SUPPORTED && stateNumber != TextToSpeech.LANG_MISSING_DATA;
                        } catch (Exception e) {
                        }
                    }
                    ttsiswork = result;
                    EnglishConstants.isHaveTTS = result;
                }
            });
        }
        EnglishConstants.isHaveTTS = ttsiswork;
        return ttsiswork;
    }

    //切换横屏、竖屏
    public void direction(View v) {
        // Both branches save before stopTimer, because stopTimer zeroes cnt and saveContent stores
        // it. The new instance reads the record back and resumes at the same line under the other
        // orientation.
        if (EnglishConstants.directionValue == 0) {
            EnglishConstants.directionValue = 1;

            saveContent();
            stopTimer();
            finish();
            context.startActivity(new Intent(context, EnglishCustomContentActivity.class));
        } else {
            EnglishConstants.directionValue = 0;

            saveContent();
            stopTimer();
            finish();
            context.startActivity(new Intent(context, EnglishCustomContentActivity.class));
        }
    }

    //保存数据
    public void saveContent() {
        // Returning here, like the isPlay check below, leaves any earlier record for this title
        // untouched.
        if (EnglishConstants.englishPracticeValue == 0) { //这里表示生词本，所以不存在所有的保存操作
            return;
        }

        if (!isPlay) { //表示还没输入，不进行数据保存
            return;
        }

        // The rows being typed are copied into list first so they are included. The copy stops at
        // the end of list, so a short last page writes only its real lines.
        int upIndex = (newNumberPage - 1) * 5;

        for (int i = 0; i < 5; i++) {
            listIndex = upIndex + i;
            listIndexText = editTextArray[i].getText().toString();
            if (listIndex < list.size()) {
                list.set(listIndex, listIndexText);
            } else {
                break;
            }
        }

        // Lines are joined with no separator. A finished line's typed text is exactly as long as
        // the line, so the joined string follows content position by position. That is what lets
        // setThemeTextList cut it back up using the new layout's line lengths.
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
        }

        final String title = EnglishCustomConstants.customTitle;

        final EnglishHistoryRecord record = new EnglishHistoryRecord();
        record.setTitle(title);
        record.setContent(builder.toString());
        record.setYesnumber(yesnumber);
        record.setNonumber(nonumber);
        record.setCnt(cnt);

        // Deleting and then saving in one transaction keeps a single record per title.
        Db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                Db.deleteAll(EnglishHistoryRecord.class, "title = ?", title);
                record.save();
            }
        });

    }

    /**
     * Copies the five rows of the current page into list at the page's offset, stopping at the end
     * of list. Page buttons and automatic page turns call it before changing newNumberPage, so
     * nothing typed on the page is lost.
     */
    public void setSaveList() {
        int upIndex = (newNumberPage - 1) * 5;
        for (int i = 0; i < 5; i++) {
            listIndex = upIndex + i;
            listIndexText = editTextArray[i].getText().toString();
            if (listIndex < list.size()) {
                list.set(listIndex, listIndexText);
            } else {
                break;
            }
        }
    }

    /**
     * Totals are the earlier pages plus the five rows of this page. Progress is graded characters
     * over content length, capped at 100, and accuracy is right over graded. For example, 45
     * graded of 200 characters gives 23%, and 36 right of 45 gives 80%. The strings are built here
     * and shown by handler message 0.
     */
    public void setProgressAccuracy() {
        yesnumber = upallyesnumber + yesnumberList.get(0) + yesnumberList.get(1) + yesnumberList.get(2) + yesnumberList.get(3) + yesnumberList.get(4);
        nonumber = upallnonumber + nonumberList.get(0) + nonumberList.get(1) + nonumberList.get(2) + nonumberList.get(3) + nonumberList.get(4);
        textNumber = yesnumber + nonumber;

        if (content.length() == 0) {
            progressString = "0%";
        } else {
            progressString = Math.min(100, Math.round(textNumber * 100f / content.length())) + "%";
        }

        if (textNumber == 0) {
            accuracyString = "0%";
        } else {
            accuracyString = Math.round(yesnumber * 100f / textNumber) + "%";
        }

        mHandler.sendEmptyMessage(0);
    }

    //先设置内容，然后才是输入框内容
    public void setThemeTextList() {
        //先给themeTextList加载全部文章
        Layout layout = fillEditText.getLayout();
        // Lines are cut at the Layout's wrap points, so a practice line is whatever fits on one
        // row of fillEditText, including its trailing space.
        String desc = fillEditText.getText().toString();
        int lineStart = 0;
        int lineEnd = 0;
        int lengthNumber = 0;
        int addLengtNumber = 0;
        boolean startAdd = false;
        for (int i = 0; i < fillEditText.getLineCount(); i++) {
            lineEnd = layout.getLineEnd(i);
            String line = desc.substring(lineStart, lineEnd);
            Log.i("cccc", line);

            // Without saved text, each line gets an empty typed entry. With it, each line takes
            // the next slice of saveContent of the same length until the saved text runs out, and
            // the short slice that ends it marks where typing stopped. For lines of 10, 10 and 10
            // with 15 saved characters, the slices are 0-10 and 10-15 and then one empty entry;
            // listSize 2 gives newNumberPage 1 and endlistIndex 1.
            if (saveContent.equals("")) {
                list.add("");
            } else {
                if (!startAdd) {
                    addLengtNumber = lengthNumber + line.length();

                    if (addLengtNumber <= saveContent.length()) {
                        String addLineText = saveContent.substring(lengthNumber, addLengtNumber);
                        list.add(addLineText);
                    } else {
                        String addLineText = saveContent.substring(lengthNumber, saveContent.length());
                        list.add(addLineText);
                        startAdd = true;
                        int listSize = list.size();
                        // The resume page is the page of the last restored line, ceil(listSize /
                        // 5). For example, 7 entries give page 2. If the saved text covers every
                        // line, this branch never runs and newNumberPage keeps its value.
                        newNumberPage = listSize / 5;
                        endlistIndex = listSize - 1;
                        if (listSize % 5 != 0) {
                            newNumberPage += 1;
                        }
                    }
                } else {
                    list.add("");
                }

                lengthNumber = addLengtNumber;
            }

            themeTextList.add(line);
            lineStart = lineEnd;
        }

        // Cleared once the lines are taken; rest() puts content back before splitting again.
        fillEditText.setText(""); //清除这里的输入框内容
    }

    //评估用户的exists状态，从而决定显示什么页码
    public void setData() {
        // Redraws page newNumberPage from themeTextList and list. Callers set refresh, jumpValue
        // and often isChanged before calling, and this method ends by resetting refresh and
        // jumpValue.
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }

        // Folding the old page's row counts into the running totals before zeroing them keeps the
        // sum in setProgressAccuracy unchanged across a page turn.
        if (jumpValue != 3) { //表示不是通过上下页按钮跳转的，只有翻页跳转的数据不能进行初始化
            if (yesnumberList.size() != 0 && nonumberList.size() != 0) {
                upallyesnumber += yesnumberList.get(0) + yesnumberList.get(1) + yesnumberList.get(2) + yesnumberList.get(3) + yesnumberList.get(4);
                upallnonumber += nonumberList.get(0) + nonumberList.get(1) + nonumberList.get(2) + nonumberList.get(3) + nonumberList.get(4);
            }

            yesnumberList.clear();
            nonumberList.clear();

            for (int i = 0; i < 5; i++) {
                yesnumberList.add(0);
                nonumberList.add(0);
            }
        }

        //设置总页数
        int themeTextListSize = themeTextList.size();
        // ceil(lines / 5); for example, 12 lines give 3 pages.
        numberPage = themeTextListSize / 5;
        if (themeTextListSize % 5 != 0) {
            numberPage += 1;
        }

        //设置翻页内容
        numberpageTextView.setText(newNumberPage + "/" + numberPage + "页");
        int value;
        // Rows actually used on this page: the remainder on a short last page, which is 2 for 12
        // lines, and otherwise 5.
        if (newNumberPage == numberPage && themeTextListSize % 5 != 0) {
            value = themeTextListSize % 5;
        } else {
            value = 5;
        }

        for (int i = 0; i < 5; i++) {
            if (i < value) {
                int upIndex = (newNumberPage - 1) * 5;
                int listIndex = upIndex + i;
                if (listIndex < themeTextListSize) {
                    textViewArray[i].setText(themeTextList.get(upIndex + i));
                } else {
                    textViewArray[i].setText("");
                }

                // With refresh true the row is cleared. With refresh false, the typed text is
                // restored from list, and setting it fires that row's watcher.
                if (refresh) {
                    editTextArray[i].setText("");
                } else {
                    int saveListSize = list.size();
                    if ((newNumberPage - 1) * 5 + i < saveListSize) {
                        editTextArray[i].setText(list.get((newNumberPage - 1) * 5 + i));
                    }
                }

                //设置editText可输入性
                if (i == 0 && refresh) {
                    editTextArray[i].setEnabled(true);
                    editTextArray[i].requestFocus();
                } else {
                    // A row that already holds the whole line is locked. The first unfinished row
                    // is enabled only if it is row 0 or the row above is exactly full. Focus ends
                    // on the last row enabled, with the cursor at the end of its text.
                    if (editTextArray[i].getText().toString().length() >= textViewArray[i].getText().toString().length()) {
                        editTextArray[i].setEnabled(false);
                    } else {
                        if (i == 0) {
                            editTextArray[i].setEnabled(true);
                            editTextArray[i].requestFocus();
                            editTextArray[i].setSelection(editTextArray[i].getText().toString().length());
                        } else {
                            if (editTextArray[i - 1].getText().toString().length() == textViewArray[i - 1].getText().toString().length()) {
                                editTextArray[i].setEnabled(true);
                                editTextArray[i].requestFocus();
                                editTextArray[i].setSelection(editTextArray[i].getText().toString().length());
                            } else {
                                editTextArray[i].setEnabled(false);
                            }
                        }
                    }
                }
            } else {
                // Unused rows on a short page are blanked with isChanged off so that the watcher
                // does not grade the clear.
                isChanged = false;
                textViewArray[i].setText("");
                editTextArray[i].setText("");
                isChanged = true;
            }
        }

        //设置翻页存在性状况
        if (ishaveSave) {
            // Right after a restore, only the previous-page button may show, and this branch runs
            // once because the flag is cleared.
            ishaveSave = false;
            if (newNumberPage == 1) {
                uppageTextView.setVisibility(View.GONE);
                nextpageTextView.setVisibility(View.GONE);
            } else {
                uppageTextView.setVisibility(View.VISIBLE);
                nextpageTextView.setVisibility(View.GONE);
            }
        } else {
            if (newNumberPage == numberPage) {
                if (numberPage == 1) {
                    uppageTextView.setVisibility(View.GONE);
                    nextpageTextView.setVisibility(View.GONE);
                } else {
                    uppageTextView.setVisibility(View.VISIBLE);
                    nextpageTextView.setVisibility(View.GONE);
                }
            } else {
                //评估是否有浏览过下一页，这里是区分了退出以及过去练习的区别
                if (refresh) {
                    if (newNumberPage == 1) {
                        Log.i("wwww", "d");
                        uppageTextView.setVisibility(View.GONE);
                        nextpageTextView.setVisibility(View.GONE);
                    } else {
                        Log.i("wwww", "e");
                        uppageTextView.setVisibility(View.VISIBLE);
                        nextpageTextView.setVisibility(View.GONE);
                    }
                } else {
                    // A browsed page shows next on page 1. Elsewhere the buttons change only when
                    // the previous page's fifth line holds text; next then shows if the following
                    // page's first line has text, or if this page's fifth line is typed to its
                    // full length.
                    if (newNumberPage == 1) {
                        Log.i("wwww", "a");
                        uppageTextView.setVisibility(View.GONE);
                        nextpageTextView.setVisibility(View.VISIBLE);
                    } else {
                        if (list.get((newNumberPage - 2) * 5 + 4).length() > 0) {
                            uppageTextView.setVisibility(View.VISIBLE);

                            if(list.get((newNumberPage) * 5).length() > 0){
                                Log.i("wwww", "b");
                                nextpageTextView.setVisibility(View.VISIBLE);
                            } else{
                                if (list.get((newNumberPage - 1) * 5 + 4).length() > 0) {
                                    if (list.get((newNumberPage - 1) * 5 + 4).length() == themeTextList.get((newNumberPage - 1) * 5 + 4).length()) {
                                        Log.i("wwww", "f1--" + list.get((newNumberPage - 1) * 5 + 4) + "--" + themeTextList.get((newNumberPage - 1) * 5 + 4));
                                        nextpageTextView.setVisibility(View.VISIBLE);
                                    } else {
                                        Log.i("wwww", "f2");
                                        nextpageTextView.setVisibility(View.GONE);
                                    }
                                } else { //表示这页没有输入东西
                                    Log.i("wwww", "C");
                                    nextpageTextView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Fresh or turned pages show the word at the cursor of row 0.
        if (jumpValue == 0 || jumpValue == 2) {
            int upIndex = (newNumberPage - 1) * 5;
            if (upIndex < themeTextList.size()) {
                setWord(1, themeTextList.get(upIndex), editTextArray[0].getText().toString());
            }
        }

        //跳转数据的处理
        if (jumpValue == 1) { //点击保存列表的跳进来的
            // After a restore, the watchers have already counted this page's rows, so the
            // earlier-page totals are the saved totals minus those counts. For example, a saved
            // right count of 40 with 12 on this page gives 28, and 28 + 12 again yields 40.
            upallyesnumber = saveYesNumber - (yesnumberList.get(0) + yesnumberList.get(1) + yesnumberList.get(2) + yesnumberList.get(3) + yesnumberList.get(4));
            upallnonumber = saveNoNumber - (nonumberList.get(0) + nonumberList.get(1) + nonumberList.get(2) + nonumberList.get(3) + nonumberList.get(4));
            Log.i("oooo", upallyesnumber + "--" + upallnonumber);
        }

        Log.i("qqqq", "refresh");
        // jumpValue 2 marks the page as set up, so later keystrokes are graded and counted
        // normally.
        refresh = true; //每次都必须重置，然后就可以正常使用翻页数据了
        jumpValue = 2;
    }

    //输入监听，五个输入框共用此处理，value为输入框下标
    public void setTextChanged(Editable s, int value) {
        Log.i("qqqq", "vaule=" + value);
        // upIndex starts as the row index and is moved on to the next row, while value keeps
        // naming the finished row that gets disabled.
        int upIndex = value;
        // Skipped entirely while isChanged is false, which is how the code's own row edits avoid
        // being graded.
        if (isChanged) {

            // The key-click sound plays for every graded change, deletions included, when the
            // voice setting is not 0.
            if (Utils.getVoice(context) != 0) {
                try {
                    MyApplication.mSoundPool.play(
                            MyApplication.soundID.get(Utils.getVoice(context)),
                            1, 1, 0, 0, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String inputText = s.toString(); //输入框里面的内容
            String text = textViewArray[upIndex].getText().toString();

            int length = inputText.length(); //输入框输入的长度
            int textLength = text.length();//显示框文字长度

            SpannableString spannableString = new SpannableString(text);

            //输入框操作
            int yesnumber = 0, nonumber = 0;
            // Only positions present in both texts are graded, so characters beyond the line are
            // neither right nor wrong. For example, line "cat " typed "cut" grades c and t right
            // and u wrong, and u is coloured red in both boxes.
            for (int i = 0; i < length; i++) {
                if (i >= textLength) {
                    break;
                }
                int addIndex = i + 1;
                if (inputText.substring(i, addIndex).equals(text.substring(i, addIndex))) {
                    yesnumber++;
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.hui)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    nonumber++;
                    s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            // The span string is rebuilt from plain text on each call, so the colours always
            // reflect the current input only.
            textViewArray[upIndex].setText(spannableString);

            if (jumpValue != 3) { //表示不是通过上下页按钮跳转的，需要对这里重新进行数据初始化
                yesnumberList.set(upIndex, yesnumber);
                nonumberList.set(upIndex, nonumber);
            }

            //表示是保存数据跳进来或者翻页进来的
            if (!refresh) {
                if (jumpValue == 1) {
                    if (endlistIndex == (newNumberPage - 1) * 5 + upIndex) {
                        Log.i("azaz", endlistIndex + "--"+text+"--"+inputText);
                        setWord(1, text, inputText);
                    }
                }
                return;
            }

            if (!isPlay) { //表示还没有开始输入数据，那么这里计时开启
                playTimer(); //正常的输入才计时。
            }

            setWord(1, text, inputText);

            setProgressAccuracy();

            // The four cases below handle a line that is finished or overrun. textLengths is the
            // index of the line's last character.
            int textLengths = textLength - 1;
            // Case for a line ending in a space where every character but that space is typed. The
            // space is appended for the user and counted right, so line "cat " typed "cat" becomes
            // "cat " with one more right.
            if (length == textLength - 1 && text.startsWith(" ", textLengths)) { //表示已经输完,这里多了一个空格
                Log.i("zzzz", "a");
                isChanged = false;
                // isChanged is off during the append so that the watcher it fires does nothing.
                editTextArray[upIndex].getText().append(" ");
                isChanged = true;

                yesnumber++;
                yesnumberList.set(upIndex, yesnumber);
                setProgressAccuracy();
                editTextArray[upIndex].setSelection(0);

                int n = (newNumberPage - 1) * 5 + upIndex; //这里是整个文章的下标

                //这里需要评估是否整篇文章已经输入完毕
                if (n == themeTextList.size() - 1) { //表示已经输完了整篇文章
                    stopTimer();
                    setEnglishResultDialog();
                    return;
                }

                //进行该页输入内容校正
                upIndex += 1;
                // Advancing past row 4 saves the page into list and draws the next page as a fresh
                // one. The return is needed because the rows have just been redrawn.
                if (upIndex == 5) { //表示已经到达该页输入界面的末尾
                    setSaveList();
                    newNumberPage++;
                    refresh = true; //重置
                    jumpValue = 2; //设置为翻页状态
                    isChanged = false;
                    setData();
                    isChanged = true;
                    return; //这里必须要退出
                }

                // Shows the first word of the next line before that row is enabled.
                setWord(1, themeTextList.get((newNumberPage - 1) * 5 + upIndex), "");

                editTextArray[upIndex].setEnabled(true);
                editTextArray[upIndex].requestFocus();
                // value still names the finished row, which is locked here.
                editTextArray[value].setEnabled(false);

                // onEvaluateInputViewShown is false only when a hardware keyboard is attached and
                // not hidden; in that case the soft keyboard is hidden.
                if (!onEvaluateInputViewShown()) {
                    hideSoftKeyBoard(editTextArray[upIndex]);
                }

            } else if (length > textLengths && text.startsWith(" ", textLengths)) { //表示已经输完,有多余的字母
                // Reached when the typed text is at least as long as a line that ends in a space,
                // so it covers an exact fit as well as overflow.
                Log.i("zzzz", "b");

                //这里先剪切输入框里面多余的内容，保证多余的数据流向下个编辑框
                String endInputString = "";

                // Overflow past the line moves to the next row, only if that line has 3 or more
                // characters, and at most its length minus 2. For example, a next line of 6 with
                // overflow "abcdef" carries "abcd". From row 4 nothing is carried.
                int next = upIndex + 1;
                if (next < 5) {
                    // What comes after the line's closing space flows on.
                    String overflowString = inputText.substring(textLength, length);
                    int tLength = textViewArray[next].getText().toString().length();
                    if (tLength >= 3) {
                        if (overflowString.length() > tLength - 2) {
                            endInputString = overflowString.substring(0, tLength - 2);
                        } else {
                            endInputString = overflowString;
                        }
                    }
                }

                //做完上面，然后判断剩余部分是否输入正确，进行正确数的增加
                // A wrong character at the space turns into the right space; a typed space was
                // already counted right.
                if (!inputText.substring(textLengths, textLength).equals(text.substring(textLengths, textLength))) {
                    nonumberList.set(upIndex, nonumber - 1);
                    yesnumber++;
                }

                //做剪切
                isChanged = false;
                // Everything from the last position on is cut and replaced by a space, which
                // leaves the row exactly as long as the line.
                editTextArray[upIndex].getText().delete(textLengths, length);
                editTextArray[upIndex].getText().append(" ");
                isChanged = true;

                yesnumberList.set(upIndex, yesnumber);

                setProgressAccuracy();

                int n = (newNumberPage - 1) * 5 + upIndex; //这里是整个文章的下标
                //这里需要评估是否整篇文章已经输入完毕
                if (n == themeTextList.size() - 1) { //表示已经输完了整篇文章
                    stopTimer();
                    setEnglishResultDialog();
                    return;
                }

                //进行该页输入内容校正
                upIndex += 1;
                if (upIndex == 5) { //表示已经到达该页输入界面的末尾
                    setSaveList();
                    newNumberPage++;
                    refresh = true;
                    jumpValue = 2;
                    isChanged = false;
                    setData();
                    isChanged = true;
                    return;
                }

                editTextArray[upIndex].setEnabled(true);
                editTextArray[upIndex].requestFocus();
                // setText runs with isChanged on, so the next row's watcher grades the carried
                // characters at once and may advance again.
                editTextArray[upIndex].setText(endInputString);
                editTextArray[upIndex].setSelection(endInputString.length());
                editTextArray[value].setEnabled(false);

                if (!onEvaluateInputViewShown()) {
                    hideSoftKeyBoard(editTextArray[upIndex]);
                }

            } else if (length == textLength) { //表示已经输完
                // Reached only when a line that does not end in a space is typed to exactly its
                // length.
                Log.i("zzzz", "c");

                int n = (newNumberPage - 1) * 5 + upIndex; //这里是整个文章的下标
                //这里需要评估是否整篇文章已经输入完毕
                if (n == themeTextList.size() - 1) { //表示已经输完了整篇文章
                    stopTimer();
                    setEnglishResultDialog();
                    return;
                }

                //进行该页输入内容校正
                upIndex += 1;
                if (upIndex == 5) { //表示已经到达该页输入界面的末尾
                    setSaveList();
                    newNumberPage++;
                    refresh = true;
                    jumpValue = 2;
                    isChanged = false;
                    setData();
                    isChanged = true;
                    return;
                }

                setWord(1, themeTextList.get((newNumberPage - 1) * 5 + upIndex), "");

                editTextArray[upIndex].setEnabled(true);
                editTextArray[upIndex].requestFocus();
                editTextArray[value].setEnabled(false);


                if (!onEvaluateInputViewShown()) {
                    hideSoftKeyBoard(editTextArray[upIndex]);
                }

            } else if (length > textLength) { //表示已经输完,有多余的字母
                // A line without a closing space that has been overrun. The extra text is carried
                // as above, and the row is cut back to the line's length.
                Log.i("zzzz", "d");

                String endInputString = "";

                int next = upIndex + 1;
                if (next < 5) {
                    String overflowString = inputText.substring(textLength, length);
                    int tLength = textViewArray[next].getText().toString().length();
                    if (tLength >= 3) {
                        if (overflowString.length() > tLength - 2) {
                            endInputString = overflowString.substring(0, tLength - 2);
                        } else {
                            endInputString = overflowString;
                        }
                    }
                }

                //做剪切
                isChanged = false;
                // The cut runs with isChanged off so that the shortened row is not graded a second
                // time.
                editTextArray[upIndex].getText().delete(textLength, length);
                isChanged = true;

                //这里需要评估是否整篇文章已经输入完毕
                int n = (newNumberPage - 1) * 5 + upIndex; //这里是整个文章的下标
                if (n == themeTextList.size() - 1) { //表示已经输完了整篇文章
                    stopTimer();
                    setEnglishResultDialog();
                    return;
                }

                //进行该页输入内容校正
                upIndex += 1;
                if (upIndex == 5) { //表示已经到达该页输入界面的末尾
                    setSaveList();
                    newNumberPage++;
                    refresh = true;
                    jumpValue = 2;
                    isChanged = false;
                    setData();
                    isChanged = true;
                    return;
                }

                editTextArray[upIndex].setEnabled(true);
                editTextArray[upIndex].requestFocus();
                editTextArray[upIndex].setText(endInputString);
                editTextArray[upIndex].setSelection(endInputString.length());
                editTextArray[value].setEnabled(false);

                if (!onEvaluateInputViewShown()) {
                    hideSoftKeyBoard(editTextArray[upIndex]);
                }

            }

        }
    }


    TextWatcher mTextWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A trailing "\17" character is removed before grading. Deleting inside
            // afterTextChanged runs this callback again for the shorter text, and this call then
            // continues to setTextChanged with the same Editable.
            String desc = s.toString();
            if (!desc.equals("")) {
                String endString = desc.substring(s.length() - 1);
                if (endString.equals("\17")) {
                    s.delete(s.length() - 1, s.length());
                }
            }
            setTextChanged(s, 0);
        }
    };

    /**
     * Row 1 watcher; apart from the index it does the same work as mTextWatcher1.
     */
    TextWatcher mTextWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String desc = s.toString();
            if (!desc.equals("")) {
                String endString = desc.substring(s.length() - 1);
                if (endString.equals("\17")) {
                    s.delete(s.length() - 1, s.length());
                }
            }
            setTextChanged(s, 1);
        }
    };

    /**
     * Row 2 watcher; apart from the index it does the same work as mTextWatcher1.
     */
    TextWatcher mTextWatcher3 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String desc = s.toString();
            if (!desc.equals("")) {
                String endString = desc.substring(s.length() - 1);
                if (endString.equals("\17")) {
                    s.delete(s.length() - 1, s.length());
                }
            }
            setTextChanged(s, 2);
        }
    };

    /**
     * Row 3 watcher; apart from the index it does the same work as mTextWatcher1.
     */
    TextWatcher mTextWatcher4 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String desc = s.toString();
            if (!desc.equals("")) {
                String endString = desc.substring(s.length() - 1);
                if (endString.equals("\17")) {
                    s.delete(s.length() - 1, s.length());
                }
            }
            setTextChanged(s, 3);
        }
    };

    /**
     * Row 4 watcher; apart from the index it does the same work as mTextWatcher1.
     */
    TextWatcher mTextWatcher5 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String desc = s.toString();
            if (!desc.equals("")) {
                String endString = desc.substring(s.length() - 1);
                if (endString.equals("\17")) {
                    s.delete(s.length() - 1, s.length());
                }
            }
            setTextChanged(s, 4);
        }
    };

    //过滤带下划线样式的输入内容
    InputFilter iF = new InputFilter() {
        // Returning "" drops the incoming text when any part of it carries an UnderlineSpan.
        // Returning null keeps the text as typed.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            SpannableString spannableString = new SpannableString(source);
            Object[] spans = spannableString.getSpans(0, spannableString.length(), Object.class);
            if (spans == null) {
                return null;
            }
            for (Object span : spans) {
                if (span instanceof UnderlineSpan) {
                    return "";
                }
            }
            return null;
        }
    };

    //上一页
    public void uppageClick(View v) {
        // Stores this page's rows, then redraws the previous page in browse mode. refresh false
        // restores the rows from list, and jumpValue 3 leaves the running totals and row counts as
        // they are.
        if (newNumberPage != 1) {

            setSaveList();

            newNumberPage--;
            refresh = false;
            isChanged = true;
            jumpValue = 3;
            setData();
        }
    }

    //下一页
    public void nextpageClick(View v) {
        // Same as uppageClick, one page forward, and only while pages remain.
        if (newNumberPage < numberPage) {

            setSaveList();

            newNumberPage++;
            refresh = false;
            isChanged = true;
            jumpValue = 3;
            setData();
        }
    }

    //设置中心的设置按钮事件
    public void settingClick(View view) {
        // The dialog reports which setting was touched. Only value 5 is handled here, toggling the
        // stored symbol-column flag and the column's visibility together.
        new SettingEnglishDialog(context, translateEditText, translateEditText1, R.style.dialog,
                new SettingEnglishDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int value) {
                        if (value == 5) {
                            if (EnglishUtils.getEnglishSettingValue5(context) == 0) {
                                EnglishUtils.setEnglishSettingValue5(1, context);
                                symbolRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                EnglishUtils.setEnglishSettingValue5(0, context);
                                symbolRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                }).show();
    }

    //中心的重置按钮事件
    public void restClick(View v) {
        // The timer stops first so that rest() starts from zero elapsed time.
        stopTimer();
        rest();
    }

    //中心的开始按钮事件
    public void playClick(View v) {
        // Does nothing until a graded keystroke has started the timer.
        if (isPlay) {
            switch (value) { //0表示还没开始，1表示开始了，2表示暂停过
                case 0:
                    playTimer(); //开始输入，则开始启动计时
                    break;
                case 1:
                    pauseTimer(); //暂停输入则暂停计时
                    // The timer is paused while the dialog is open, and closing the dialog resumes
                    // timing.
                    pausedialog = new PauseDialog(this, R.style.dialog, new PauseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            //点了确定就是继续，计时就重新开始了
                            resumeTimer();
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    pausedialog.show();
                    break;
                case 2:
                    resumeTimer(); //继续输入则计时继续
                    break;
            }
        }
    }

    //数据记录的页面
    public void dataClick(View v) {
        // The Intent carries no extras; the current type and name are handed over through the
        // ConstantsResource statics.
        ConstantsResource.type = EnglishConstants.type;
        ConstantsResource.name = EnglishConstants.name;
        context.startActivity(new Intent(context, RecordActivity.class));
    }

    //播放当前单词的发音
    public void voiceClick(View v) {
        // With TTS enabled, playOnlineSound speaks the word field and ignores this URL.
        playOnlineSound(url + wordView.getText().toString());
    }

    //保存到新单词本
    public void addClick(View v) {
        String danci = wordView.getText().toString();

        // Lookup and insert use the same key expression, so a word already stored under this key
        // only produces the duplicate toast.
        List<EnglishNewWordData> enwList = Db.where("maintitle = ? and danci = ?", EnglishConstants.englishPracticeValue + EnglishConstants.titleValue, danci).find(EnglishNewWordData.class);
        if (enwList.size() == 0) {
            final EnglishNewWordData data = new EnglishNewWordData();
            data.setMaintitle(EnglishConstants.englishPracticeValue + EnglishConstants.titleValue);
            data.setWord(danci);
            data.save();
            Utils.setToast("加入生词本成功！", context);
        } else {
            Utils.setToast("已经有了，不用重复加入！", context);
        }
    }

    /**
     * Formats seconds as hh:mm:ss; for example, 3725 seconds gives 01:02:05. Hours are not wrapped
     * at 24.
     */
    public String getStringTime(int cnt) {
        int hour = cnt / 3600;
        int min = cnt % 3600 / 60;
        int second = cnt % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second);
    }

    //下面是操作

    //重置
    public void rest() {
        //删除保存列表里面的该篇文章数据
        Db.deleteAll(EnglishHistoryRecord.class, "title = ?", EnglishCustomConstants.customTitle);

        // isRest is set here and cleared again by playTimer.
        isRest = true;

        //各项数据都归零
        yesnumber = 0;
        nonumber = 0;
        saveYesNumber = 0;
        saveNoNumber = 0;
        upallyesnumber = 0;
        upallnonumber = 0;
        saveContent = "";
        ishaveSave = false;

        // Back to page 1; setData recomputes numberPage from the new line split.
        jumpValue = 0;
        numberPage = 0;
        newNumberPage = 1;

        textNumber = 0;
        // The lists are emptied so that setThemeTextList rebuilds list from scratch and setData
        // refills the five zero counts.
        yesnumberList.clear();
        nonumberList.clear();
        list.clear();

        themeTextList.clear();

        timerTextView.setText("00:00:00");
        speedTextView.setText("0字/分");
        progressTextView.setText("0%");
        accuracyTextView.setText("0%");

        //重新刷新页面
        fillEditText.setText(content); //填充文章的核心
        setThemeTextList();
        refresh = true;
        // isChanged is off during setData so that clearing the rows is not graded.
        isChanged = false;

        setData();
        isChanged = true;
    }

    //开启计时器
    public void playTimer() {
        // Called on the first graded keystroke. jumpValue 0 here makes later setData calls treat
        // pages as fresh, and value 1 lets playClick pause.
        jumpValue = 0;
        value = 1;

        isRest = false;

        isPlay = true;

        imageView.setImageResource(R.mipmap.zanting);

        // Ticks every second starting now, and the UI update hops to the main thread. cnt is read
        // for the clock before it is incremented, so the first tick shows 00:00:00.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timerTextView.setText(getStringTime(cnt++));
                        mHandler.sendEmptyMessage(1);
                    }
                });
            }
        };

        timer.schedule(timerTask, 0, 1000);
    }

    //暂停计时器
    public void pauseTimer() {
        // cnt is kept, so resumeTimer continues from the same elapsed time.
        value = 2;
        imageView.setImageResource(R.mipmap.kaishi);
        cancelTimer();
    }

    //继续计时器
    public void resumeTimer() {
        value = 1;
        imageView.setImageResource(R.mipmap.zanting);

        // A new Timer is built because a cancelled java.util.Timer cannot schedule new tasks.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timerTextView.setText(getStringTime(cnt++));
                        mHandler.sendEmptyMessage(1);
                    }
                });
            }
        };

        timer.schedule(timerTask, 0, 1000);
    }

    //停止计时器
    public void stopTimer() {
        // Resets the elapsed time and the started flag. Any caller that wants the time saved must
        // therefore call saveContent first.
        cancelTimer();
        value = 0;
        cnt = 0;

        isPlay = false;

        imageView.setImageResource(R.mipmap.kaishi);
    }

    /**
     * Nulls both references, so a second call finds nothing to cancel.
     */
    private void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * True only for a single ASCII letter. Null, empty or longer strings and accented letters give
     * false.
     */
    public boolean isLetter(String str) //判断是不是字母
    {
        boolean isChar = false;
        if (str != null && str.length() == 1) {
            char ch = ((str.charAt(0))); //得到第一个字符
            isChar = (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z'); //是否是a-z或A~Z
        }
        return isChar;
    }

    //播放声音
    public void playOnlineSound(String url) {
        // With setting 4 on and TTS available, it speaks the word field through mTextToSpeech,
        // flushing anything already queued, and ignores the url argument. In every other case it
        // streams the url.
        if (EnglishUtils.getEnglishSettingValue4(context) == 1 && EnglishConstants.isHaveTTS) {
            if (mTextToSpeech != null) {
                try {
                    mTextToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null, "UniqueID");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // Each call builds its own player, which starts once prepared and is released on
        // completion or error. A failure during setup releases it directly.
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();// 播放音乐
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null) {
                        mp.release();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp != null) {
                        mp.release();
                    }
                    // Returning true marks the error as handled, so no completion callback follows
                    // and the player is released once.
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            try {
                player.release();
            } catch (Exception f) {
            }
        }
    }

    //故名思意，设置需要发音的单词和翻译
    public void setWord(final int value, final String text, final String inputString) {
        // Each call runs on a new thread. Results go to the word field and reach the UI through
        // handler message 2.
        new Thread() {
            @Override
            public void run() {
                // Does nothing once the line is fully typed, or while pages are browsed with the
                // buttons.
                if (inputString.length() < text.length() && jumpValue != 3) { //表示还没有练习完毕
                    //开始判断navigationString长度，从而找到单词
                    String navigationString = text.substring(0, inputString.length());

                    String[] textList = text.split(" ");

                    // value 0 or an empty row picks the first word of the line.
                    if (value == 0 || inputString.equals("")) {
                        word = textList[0];
                        if (!word.isEmpty() && !isLetter(word.substring(word.length() - 1, word.length()))) {
                            word = word.substring(0, word.length() - 1);
                        }
                        mHandler.sendEmptyMessage(2);
                    } else if (value == 1) {

                        char[] charList = navigationString.toCharArray(); //这里是排除跳格之后带有标点符号的单词的查询
                        int bitIndex = 0;
                        for (int i = 0; i < navigationString.length(); i++) {
                            if ((charList[i] + "").equals(" ")) {
                                bitIndex++;
                            }
                        }

                        if (bitIndex < textList.length) {
                            word = textList[bitIndex];
                            if (!word.isEmpty() && !isLetter(word.substring(word.length() - 1, word.length()))) {
                                word = word.substring(0, word.length() - 1);
                            }
                            mHandler.sendEmptyMessage(2);

                            Log.i("dan", word);
                        }
                    }

                    //评估是否是新加入的数据
                    if (inputString.length() > upStringLength) {
                        if (inputString.length() == 0 || text.length() == 0) { //表示刚开始输入，或者输入完成了重新输入
                            //播放该单词
                            if (EnglishUtils.getEnglishSettingValue2(context) == 1) {
                                Log.i("rere", "3--" + word);
                                playOnlineSound(url + word);
                            }
                        } else {

                            // After a typed space that matches a space in the line, the prefix
                            // already counts that space. The word found above is therefore the one
                            // that follows it, and that is what is spoken.
                            if (EnglishUtils.getEnglishSettingValue2(context) == 1) { //过空格
                                //表示刚输完该单词
                                if (inputString.substring(inputString.length() - 1, inputString.length()).equals(" ")
                                        && text.substring(inputString.length() - 1, inputString.length()).equals(" ")) { //多输入了空格也不算
                                    Log.i("rere", "1--" + word);
                                    playOnlineSound(url + word);
                                }
                            }

                            //其他单词输入正确的则跳到下一个单词播放
                            if (EnglishUtils.getEnglishSettingValue3(context) == 1) {
                                if (inputString.length() + 1 <= text.length()) {
                                    if (text.substring(inputString.length(), inputString.length() + 1).equals(" ")) {
                                        Log.i("rere", "2--" + word);
                                        playOnlineSound(url + word);
                                    }
                                }
                            }

                        }
                    } else {
                        // When the input did not grow, a word is spoken only if the row is empty
                        // and setting 2 is on. That is the case when setWord is called for a new
                        // line.
                        if (EnglishUtils.getEnglishSettingValue2(context) == 1 && inputString.length() == 0) {
                            Log.i("rere", "5--" + word);
                            playOnlineSound(url + word);
                        } else {
                            Log.i("rere", "4--no");
                        }
                    }

                    // Stored so that the next call can tell added characters from deletions.
                    upStringLength = inputString.length();
                }
            }
        }.start();
    }

    //以下是监听，释放，销毁的操作

    //当手按着返回键是退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saves before stopTimer for the same reason as direction(), then the activity finishes
        // itself.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            saveContent();

            stopTimer(); //停止计时器

            finish();

            return false; //把事件消息吞了的
        }
        return super.onKeyDown(keyCode, event); //不把事件消息吞了的
    }

    //点击返回键
    public void goBack(View v) {
        // Same save, stop and finish order as the back key.
        saveContent();

        stopTimer();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the timer and both TTS engines; no save happens here.
        clearData();
    }

    public void clearData() {
        cancelTimer();
        value = 0;
        cnt = 0;
        isPlay = false;
        releaseTts();
    }

    /**
     * Each engine is stopped and shut down in its own try, and each reference is nulled so that
     * playOnlineSound skips speaking afterwards.
     */
    private void releaseTts() {
        if (speaker != null) {
            try {
                speaker.stop();
                speaker.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
            speaker = null;
        }
        if (mTextToSpeech != null) {
            try {
                mTextToSpeech.stop();
                mTextToSpeech.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTextToSpeech = null;
        }
    }

    public void setEnglishResultDialog() {
        stopTimer();
        // The finished practice's saved record is deleted so that the next start is fresh.
        Db.deleteAll(EnglishHistoryRecord.class, "title = ?", EnglishCustomConstants.customTitle);
        erd = new EnglishResultDialog(context, R.style.dialog, new EnglishResultDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int value) {
                if (value == 0) { // 重新开始
                    rest();
                    dialog.dismiss();
                } else if (value == 1) { //下一篇
                    // Moves to the next item in the list returned for this group, indexed by the
                    // group's own counter plus one. Each of the three named groups has its own
                    // counter and stored title, and any other group tries index 1. Past the end
                    // only a toast appears and the dialog stays open.
                    List<EnglishCustomData> finds = Db.where("mainTitle = ?", EnglishCustomConstants.mainTitle).find(EnglishCustomData.class);

                    int index = 0;
                    if (EnglishCustomConstants.mainTitle.equals("单词")) {
                        index = EnglishConstants.englishValue1 + 1;
                        if (index >= finds.size()) {
                            Utils.setToast("没有下一个练习", context);
                            return;
                        } else{
                            EnglishUtils.setEnglishtitle1(finds.get(index).getTitle(), context);
                            EnglishConstants.englishValue1++;
                        }
                    } else if (EnglishCustomConstants.mainTitle.equals("作文")) {
                        index = EnglishConstants.englishValue2 + 1;
                        if (index >= finds.size()) {
                            Utils.setToast("没有下一个练习", context);
                            return;
                        } else{
                            EnglishUtils.setEnglishtitle2(finds.get(index).getTitle(), context);
                            EnglishConstants.englishValue2++;
                        }
                    } else if (EnglishCustomConstants.mainTitle.equals("文章")) {
                        index = EnglishConstants.englishValue3 + 1;
                        if (index >= finds.size()) {
                            Utils.setToast("没有下一个练习", context);
                            return;
                        } else {
                            EnglishUtils.setEnglishtitle3(finds.get(index).getTitle(), context);
                            EnglishConstants.englishValue3++;
                        }
                    } else {
                        index = 1;
                        if (index >= finds.size()) {
                            Utils.setToast("没有下一个练习", context);
                            return;
                        }
                    }

                    EnglishCustomConstants.customTitle = finds.get(index).getTitle();
                    EnglishConstants.name = EnglishCustomConstants.customTitle;
                    EnglishCustomConstants.customTranslation = finds.get(index).getTranslation();
                    // Newlines become spaces so that the next instance splits lines only by
                    // layout.
                    EnglishCustomConstants.customContent = finds.get(index).getContent().replace("\n", " ");

                    dialog.dismiss();

                    // Finishing and then starting reloads this activity with the new statics.
                    finish();
                    context.startActivity(new Intent(context, EnglishCustomContentActivity.class));
                } else if (value == 2) { //点击数据记录，跳入到数据记录页面去
                    context.startActivity(new Intent(context, EnglishDataRecordActivity.class));
                } else if (value == 3) {
                    dialog.dismiss();
                    finish();
                } else if (value == 4) {//好评的去向
                    try {
                        // Opens the store page given by AppConfig. If no app can handle it, a
                        // toast is shown.
                        Uri uri = Uri.parse(AppConfig.marketUrlForSelf());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        Utils.setToast("没有应用市场", context);
                    }
                }
            }
        });
        erd.show();
    }

    /**
     * True when there is no hardware keyboard or it is hidden, in which case the soft keyboard is
     * the input.
     */
    public boolean onEvaluateInputViewShown() {
        Configuration config = getResources().getConfiguration();
        return config.keyboard == Configuration.KEYBOARD_NOKEYS
                || config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES;
    }

    /**
     * Does nothing unless Constants.isHideKey is set.
     */
    public void hideSoftKeyBoard(View editText) {
        if (Constants.isHideKey) {
            if (editText != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Main-looper handler that applies state computed elsewhere: message 0 shows progress and
     * accuracy, 1 shows speed, and 2 shows the word and its translation.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) { //刷新进度和正确率
                progressTextView.setText(progressString);
                accuracyTextView.setText(accuracyString);
            } else if (msg.what == 1) {
                // cnt is raised to 1 to avoid dividing by zero. Speed is graded characters per
                // minute; for example, 90 characters in 45 seconds gives 120.
                if (cnt == 0) {
                    cnt = 1;
                }

                if (speedTextView != null) {
                    speedTextView.setText((textNumber * 60 / cnt) + "字/分");
                }
            } else if (msg.what == 2) {
                wordView.setText(word);
                // The translation comes from dcMap, which only mode 3 fills, so modes 0 and 1
                // always show the fallback text.
                if (EnglishConstants.englishPracticeValue == 0 || EnglishConstants.englishPracticeValue == 1 || EnglishConstants.englishPracticeValue == 3) {
                    String text = dcMap.get(word);
                    if(text!=null && !text.equals("")) {
                        translateEditText1.setText(text);
                    } else{
                        translateEditText1.setText("无翻译");
                    }
                }
            }

        }
    };
}
