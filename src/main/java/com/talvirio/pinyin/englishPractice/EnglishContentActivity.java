/*
 * Runs an English typing drill. The practice text is wrapped by a hidden EditText into display
 * lines, and the lines are shown five to a page as reference rows, each above its own input box.
 * Each box's TextWatcher hands edits to setTextChanged, which colours matches, keeps per-row right
 * and wrong counts, and moves to the next row, the next page or the result dialog. A one-second
 * Timer, and setWord on a worker thread, feed mHandler for the elapsed time, speed, current word,
 * translation and speech. Typed lines are saved to and restored from one database record per
 * title. The flags refresh, isChanged and jumpValue decide which of these paths runs on each edit.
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
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.IndexData;
import com.talvirio.pinyin.app.MyApplication;
import com.talvirio.pinyin.app.PauseDialog;
import com.talvirio.pinyin.app.RecordActivity;
import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.app.db.Db;
import com.talvirio.pinyin.resources.ConstantsResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 英语打字练习类
 */
public class EnglishContentActivity extends AppCompatActivity {
    public ImageView imageView; //定时器的开始暂停
    public Activity context; //上下文


    /**
     * Each character becomes one key in the symbol bar, through symbolArray and
     * EnglishSymbolColumnAdapter.
     */
    public String symbolString =",.?!';:-\"()%@$*&<>[]{}<>~[]\\`#^+={}|_)(/"; //符号栏的数值
    public RecyclerView symbolRecyclerView; //符号栏列表
    public char[] symbolArray; //将字符串转为字符的数组
    public EnglishSymbolColumnAdapter fhlAdapter; //符号栏的适配器

    public TextView symbolColumnTextView; //符号栏的显示和隐藏
    public TextView directionTextView; //横竖屏的切换
    public TextView dataTextView; //数据的按钮
    public TextView newWordTextView; //生词本的按钮



    public LinearLayout dataLinearLayout;


    public TextView speedTextView; //打字速度
    public TextView progressTextView; //进度显示
    public TextView accuracyTextView; //准确率显示



    public EditText fillEditText; //英语内容填充到的容器，用于按行拆分

    /**
     * Copied from EnglishConstants.englishContent in onCreate. Its length is the denominator of
     * the progress percentage.
     */
    public String content=""; //英语内容
    /**
     * Set in setData as the line count divided by five, rounded up. For example, 12 lines give 3
     * pages.
     */
    public int numberPage = 0; //最大页数
    /**
     * Starts at 1. Row i of the page is entry (newNumberPage-1)*5+i in list and themeTextList, so
     * row 2 of page 3 is entry 12.
     */
    public int newNumberPage=1; //当前页数

    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
    public TextView textView4;
    public TextView textView5;


    public EditText editText1;
    public EditText editText2;
    public EditText editText3;
    public EditText editText4;
    public EditText editText5;



    public TextView numberpageTextView; //页数显示


    /**
     * While false, setTextChanged ignores watcher events. It is cleared around programmatic
     * setText and append calls, so text the code writes is not scored as typing.
     */
    public boolean isChanged=true; //是否处理输入框的变化
    /**
     * Scratch values for the loops in saveContent and setSaveList that copy the page's boxes into
     * list.
     */
    public int listIndex=0; //集合索引
    public String listIndexText=""; //集合的数据

    /**
     * When true, setData empties the boxes and setTextChanged takes the full typing path (timer,
     * progress, advancing). When false, boxes are refilled from list and edits are only recoloured
     * and counted.
     */
    public boolean refresh=true; //是否更新数据

    public String speedString="0字/分"; //打字速度
    public String progressString="0%"; //进度显示
    public String accuracyString="0%"; //准确率显示

    /**
     * Timer state read by playClick: 0 stopped, 1 running, 2 paused.
     */
    public int value=0;

    public boolean isPlay=false;  //是否已开始计时
    /**
     * Elapsed seconds. Each timer tick displays it and then increments it. It is restored from a
     * saved record and set back to 0 by stopTimer and clearData.
     */
    public int cnt=0; //计时秒数
    public boolean isRest=false; //是否重置

    /**
     * Totals over the whole text, recomputed in setProgressAccuracy. textNumber is their sum, the
     * number of characters typed so far.
     */
    public int yesnumber=0; //打对的个数
    public int nonumber=0; //打错的个数
    public int textNumber =0; //已打的字数

    /**
     * Totals read from the saved record. setData uses them when jumpValue is 1 to work out the
     * counts for the pages before the restored one.
     */
    public int saveYesNumber=0; //保存的打对的个数
    public int saveNoNumber=0; //保存的打错的个数

    public String saveContent=""; //保存的内容

    public boolean ishaveSave=false; //是否有保存过
    /**
     * Right and wrong counts of every page before the current one. setData adds the current page's
     * row counts to them when it leaves the page by typing.
     */
    public int upallyesnumber=0; //添加上一次的打对的个数
    public int upallnonumber=0; //添加上一次的打错的个数

    public int jumpValue=0; //跳转页码  0 表示播放或重来，1表示有保存数据是继续打字，2表示在打字过程中跳下一页，3表示点击上一页或下一页按钮

    /**
     * Index in list of the last line that holds saved text, found by setThemeTextList.
     * setTextChanged refreshes the current word only when that row is refilled.
     */
    public int endlistIndex=0; //保存时最后一行打字的索引

    public String word=""; //当前的单词
    /**
     * Typed length of the row at the previous setWord call. It lets setWord tell a keystroke that
     * added a character from a deletion.
     */
    public int upStringLength=0; //判断字符增多还是减少
    /**
     * Runs on the main thread, so setWord's worker thread and the timer can post UI updates. what
     * 0 shows progress and accuracy, 1 shows speed, and 2 shows the current word and its
     * translation.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                progressTextView.setText(progressString);
                accuracyTextView.setText(accuracyString);
            }else if (msg.what==1){
                // Forcing cnt to 1 avoids dividing by zero on the first tick. It also writes the
                // shared counter.
                if (cnt == 0) {
                    cnt = 1;
                }
               if (speedTextView!=null){
                   // Five typed characters count as one word, with integer division. For example,
                   // textNumber 250 after cnt 60 seconds gives 250/5*60/60 = 50.
                   speedTextView.setText(((textNumber / 5)*60 / cnt) + "字/分"); //打字速度
               }
            }else if (msg.what==2){
                wordView.setText(word);
                // Single-word translations come from wordMap only in practice modes 0 and 1. A
                // missing or empty entry shows the placeholder instead.
                if (EnglishConstants.englishPracticeValue==0||EnglishConstants.englishPracticeValue==1){
                    String result=EnglishConstants.wordMap.get(word);
                    if (result!=null&&!result.equals("")){
                        translateEditText1.setText(result);
                    }else {
                        translateEditText1.setText("无翻译");
                    }
                }
            }

        }
    };


    /**
     * Created afresh by playTimer and resumeTimer, and nulled by cancelTimer.
     */
    public TimerTask timerTask;
    public Timer timer;

    /**
     * Saved records whose title equals englishTitle+titleValue. Only the first entry is read.
     */
    public List<EnglishHistoryRecord> ehrList;

    public LinearLayout rootView; //根布局
    public EditText translateEditText; //整篇翻译的显示
    public EditText translateEditText1; //单词翻译的显示

    /**
     * One right count and one wrong count for each of the five rows on the current page, indexed
     * by row. setData resets both lists to five zeros unless the user is only browsing pages.
     */
    public List<Integer> yesnumberList;
    public List<Integer> nonumberList;

    public ScrollView scrollView;

    /**
     * What has been typed on each display line, one entry per line, kept parallel to
     * themeTextList. saveContent joins the entries into one string for storage.
     */
    public ArrayList<String> list;

    public ProgressDialog pd;

    public TextView geView,geView1; //隔断view


    public TextView[] textViewArray; //TextView数组


    public EditText[] editTextArray; //EditText数组


    public TextView wordView; //单词显示

    public int kai=0;

    /**
     * The practice text split into display lines by setThemeTextList, including each line's
     * trailing space or line break.
     */
    public ArrayList<String>themeTextList; //文本容器


    public TextView titleTextView; //标题显示
    public TextView timerTextView; //定时器显示


    /**
     * Used only to probe whether text-to-speech works. The result is in ttsiswork and
     * EnglishConstants.isHaveTTS.
     */
    public TextToSpeech speaker; //判断语音朗读是否可用
    public boolean ttsiswork;

    public TextToSpeech mTextToSpeech; //朗读单词


    public TextView uppageTextView; //上一页
    public TextView nextpageTextView; //下一页

    public EnglishResultDialog erd; //结果弹窗类


    String ts="";
    int tindex=0;

    /**
     * The word to pronounce is appended to this base address by voiceClick and setWord.
     */
    public String url = "http://dict.youdao.com/dictvoice?type=0&audio="; //有道语音地址

    public PauseDialog pausedialog; //暂停后的弹窗


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested from directionValue before the layout is inflated. direction()
        // flips the value and relaunches this activity to apply it.
        super.onCreate(savedInstanceState);
        if(EnglishConstants.directionValue==0){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_english_content);
        kai=1;
        // 初始化界面控件
        geView = findViewById(R.id.geView);
        geView1 = findViewById(R.id.geView1);
        dataLinearLayout=findViewById(R.id.dataLinearLayout);

        // The landscape layout hides the separators and lays out the statistics bar horizontally.
        if(EnglishConstants.directionValue==1){
            geView.setVisibility(View.GONE);
            geView1.setVisibility(View.GONE);
            dataLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        }

        context = this;
        // This engine speaks words in playOnlineSound. US English is set only once initialisation
        // succeeds, which happens asynchronously.
        mTextToSpeech=new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // 设置使用英文播音
                    mTextToSpeech.setLanguage(Locale.US);
                }
            }});


        //再次显示的时候初始化一下数据
        list = new ArrayList<>();
        yesnumberList = new ArrayList<>();
        nonumberList = new ArrayList<>();

        //获取英文的单词数
        content = EnglishConstants.englishContent;
        // The count comes from splitting on single spaces, so a double space adds an empty token.
        // For example, "a b  c" counts as 4.
        EnglishConstants.enNumber= content.split(" ").length;

        pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);

        symbolArray= symbolString.toCharArray(); //将字符串转为字符放到数组中



        symbolRecyclerView = findViewById(R.id.symbolRecyclerView);
        symbolColumnTextView = findViewById(R.id.symbolColumnTextView);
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

        uppageTextView = findViewById(R.id.uppageTextView);  //上一页
        nextpageTextView = findViewById(R.id.nextpageTextView); //下一页
        numberpageTextView = findViewById(R.id.numberpageTextView);
        titleTextView = findViewById(R.id.titleTextView);  //标题显示
        translateEditText=findViewById(R.id.translateEditText); //整篇翻译的显示
        translateEditText1 =findViewById(R.id.translateEditText1); //单词翻译的显示


        fillEditText =findViewById(R.id.fillEditText);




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



        editText1.addTextChangedListener(mTextWatcher1); //第一个输入框的Watcher
        editText2.addTextChangedListener(mTextWatcher2); //第二个输入框的Watcher
        editText3.addTextChangedListener(mTextWatcher3); //第三个输入框的Watcher
        editText4.addTextChangedListener(mTextWatcher4); //第四个输入框的Watcher
        editText5.addTextChangedListener(mTextWatcher5); //第五个输入框的Watcher


        textViewArray = new TextView[] {textView1, textView2, textView3, textView4, textView5,}; //TextView拆分成数组

        editTextArray = new EditText[] {editText1, editText2, editText3, editText4, editText5,}; //EditText拆分成数组


        themeTextList = new ArrayList<>();


        // Only the first box accepts input at first. Later rows are unlocked one at a time as each
        // row is completed.
        editText1.requestFocus(); //第一个输入框获取焦点


        editText2.setEnabled(false); //第二个输入法禁用
        editText3.setEnabled(false); //第三个输入法禁用
        editText4.setEnabled(false); //第四个输入法禁用
        editText5.setEnabled(false); //第五个输入法禁用

        if(EnglishConstants.directionValue==0){
            directionTextView.setText("切换成横屏");
        }else {
            directionTextView.setText("切换成竖屏");
        }

        if (EnglishConstants.englishPracticeValue==0){
            EnglishConstants.englishTitle="生词本练习";
        }
        // The text goes into fillEditText so its Layout wraps it into display lines.
        // setThemeTextList reads that layout.
        fillEditText.setText(content);
        titleTextView.setText(EnglishConstants.englishTitle); //显示标题



        // If translation setting 1 is off, both translation views are hidden. Modes 0 and 1 show
        // the single-word view, except mode 0 when maintitle differs from "1"+titleValue, which
        // hides both. Every other mode shows the whole-text view.
        if (EnglishUtils.getEnglishSettingValue1(context) == 0){
            translateEditText.setVisibility(View.GONE);
            translateEditText1.setVisibility(View.GONE);
        }else {
            if ((EnglishConstants.englishPracticeValue==0||EnglishConstants.englishPracticeValue==1)){
                if (EnglishConstants.englishPracticeValue==0&&(!EnglishNewWordBookActivity.maintitle.equals("1"+ EnglishConstants.titleValue))){
                    translateEditText.setVisibility(View.GONE);
                    translateEditText1.setVisibility(View.GONE);
                }else {
                    translateEditText.setVisibility(View.GONE);
                    translateEditText1.setVisibility(View.VISIBLE);
                }
            }else{
                translateEditText.setVisibility(View.VISIBLE);
                translateEditText1.setVisibility(View.GONE);
            }
        }
        if (EnglishConstants.englishPracticeValue==0){
            newWordTextView.setVisibility(View.GONE);
        }
        //数据加载放到布局完成之后
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ehrList = Db.where("title = ?",EnglishConstants.englishTitle+EnglishConstants.titleValue).find(EnglishHistoryRecord.class);
                // With no record, an empty saved text, or mode 0, a fresh start is made with
                // isChanged false, so emptying the boxes is not scored. Otherwise the counts and
                // the timer value are restored.
                if (ehrList.size() == 0||ehrList.get(0).getContent().equals("")||EnglishConstants.englishPracticeValue==0) {
                    jumpValue=0;
                    refresh = true; //刷新  应用于数据重置的时候
                    isChanged = false; //输入框内容不改变
                } else {
                    jumpValue=1;
                    ishaveSave=true;
                    refresh = false;
                    saveContent = ehrList.get(0).getContent();
                    saveYesNumber=ehrList.get(0).getYesnumber();
                    saveNoNumber=ehrList.get(0).getNonumber();
                    cnt = ehrList.get(0).getCnt();
                    Log.i("iiii",ehrList.get(0).getContent()+"--"+ehrList.get(0).getYesnumber()+"--"+ehrList.get(0).getNonumber()+"--"+ehrList.get(0).getCnt());
                }
                setThemeTextList();
                setData();
                // On the restore path isChanged stays true. setData's refilling of the boxes then
                // runs setTextChanged for each row and rebuilds the page's right and wrong counts
                // from the saved text.
                isChanged=true;
            }
        }, 0);
        ttsIsWork();
        // An empty translation is replaced by a placeholder before it is shown.
        if (EnglishConstants.englishTranslation.equals("")){
            EnglishConstants.englishTranslation="无翻译；";
        }
        translateEditText.setText(EnglishConstants.englishTranslation); //显示翻译

        // 设置为水平布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        symbolRecyclerView.setLayoutManager(linearLayoutManager);
        fhlAdapter = new EnglishSymbolColumnAdapter(this,symbolArray); // 创建
        symbolRecyclerView.setAdapter(fhlAdapter); // 为列表设置适配器


        // Setting 5 stores whether the symbol bar is shown. settingClick toggles it.
        if (EnglishUtils.getEnglishSettingValue5(context) == 1){
            symbolRecyclerView.setVisibility(View.VISIBLE);
        }else {
            symbolRecyclerView.setVisibility(View.GONE);
        }

        // The new-word button stays only in mode 1. Mode 0 has already hidden it above.
        if (EnglishConstants.englishPracticeValue != 1){
            newWordTextView.setVisibility(View.GONE);
        }
    }







    /**
     * The first call builds the probe engine and returns true at once, because onInit arrives
     * later. The callback then replaces ttsiswork and EnglishConstants.isHaveTTS with the real
     * result. Later calls just return the stored value.
     */
    public boolean ttsIsWork() {
        if (speaker != null) {
            EnglishConstants.isHaveTTS=ttsiswork;
            return ttsiswork;
        }
        ttsiswork = true;

        speaker = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                boolean isResult = false;
                boolean isSuccess = false;
                if (status == TextToSpeech.SUCCESS) {
                    isSuccess = true;
                    try {
                        // Missing language data, an unsupported language, or an exception while
                        // setting it all mark speech as unavailable, even though the engine
                        // started.
                        int result = speaker.setLanguage(Locale.US);
                        if (result == TextToSpeech.LANG_MISSING_DATA) {
                            isResult = false;
                        } else if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            isResult = false;
                        } else {
                            isResult = true;
                        }
                    } catch (Exception e) {
                        isResult = false;
                    }
                } else {

                    isSuccess = false;
                }

                if (isSuccess) {
                    ttsiswork = isResult;
                    EnglishConstants.isHaveTTS=ttsiswork;
                } else {
                    ttsiswork = false;
                    EnglishConstants.isHaveTTS=ttsiswork;
                }
            }
        });
        EnglishConstants.isHaveTTS=ttsiswork;
        return ttsiswork;
    }

    //点击横竖屏切换
    public void direction(View v) {

        // saveContent runs before stopTimer because stopTimer clears isPlay and cnt. saveContent
        // stores nothing unless isPlay is set and needs cnt. The activity then restarts so
        // onCreate applies the new orientation.
        if (EnglishConstants.directionValue==0){
            EnglishConstants.directionValue=1; //为横屏

            saveContent();
            stopTimer();
            finish();
            Intent intent = new Intent(context,EnglishContentActivity.class);
            context.startActivity(intent);

        }else {
            EnglishConstants.directionValue=0; //为竖屏

            saveContent();
            stopTimer();
            finish();

            Intent intent = new Intent(context,EnglishContentActivity.class);
            context.startActivity(intent);

        }


    }

    // 保存本次打字的内容
    public void saveContent() {

        // Mode 0 is never saved, and nothing is saved before the first keystroke has started the
        // timer.
        if (!(EnglishConstants.englishPracticeValue==0)){
            if (isPlay){//已经开始打了
                // The visible page's boxes are copied into list first. The loop stops at the end
                // of list on a short last page.
                for (int i = 0; i < 5; i++) {
                    listIndex = (newNumberPage-1)*5+i;
                    listIndexText=editTextArray[i].getText().toString();
                    if (listIndex>=list.size()){
                        break;
                    }
                    list.set(listIndex,listIndexText);
                }
                // Lines are joined with no separator. setThemeTextList cuts the string back into
                // lines using the lengths of the display lines.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    sb.append(list.get(i));
                }

                final String title =EnglishConstants.englishTitle + EnglishConstants.titleValue;
                final EnglishHistoryRecord record = new EnglishHistoryRecord();
                record.setTitle(title);
                record.setContent(sb.toString());
                record.setYesnumber(yesnumber);
                record.setNonumber(nonumber);
                record.setCnt(cnt);
                // The delete and save run in one transaction, so each title keeps a single record.
                Db.runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        Db.deleteAll(EnglishHistoryRecord.class, "title = ?", title);
                        record.save();
                    }
                });
            }
        }

    }


    //保存打字时当页的内容到集合中
    public void setSaveList(){
        // Copies the current page's five boxes into their slots in list before the page changes.
        // Rows past the end of the text are skipped.
        for (int i = 0; i < 5; i++) {
            listIndex = (newNumberPage-1)*5+i;
            listIndexText=editTextArray[i].getText().toString();
            if (listIndex>=list.size()){
                break;
            }
            list.set(listIndex,listIndexText);
        }

    }




    // 计算进度和准确率
    public void setProgressAccuracy() {

        // Whole-text totals are the earlier pages' counts plus the five rows of this page. Both
        // count lists must hold five entries when this runs.
        yesnumber = upallyesnumber+yesnumberList.get(0)+yesnumberList.get(1)+ yesnumberList.get(2)+yesnumberList.get(3)+yesnumberList.get(4) ;
        nonumber = upallnonumber+nonumberList.get(0)+nonumberList.get(1)+nonumberList.get(2)+nonumberList.get(3)+nonumberList.get(4);
        textNumber =yesnumber+nonumber;
        Log.i("kaka",textNumber+"="+yesnumber+"+"+nonumber+"--"+content.length());

        if (content.length() == 0) { //防止除0异常
            progressString ="0%";
        } else {
            // The typed share of the whole text, capped at 100 and rounded. For example, 45 typed
            // characters of 200 gives 22.5, shown as 23%.
            progressString = Math.min(100, Math.round(textNumber * 100.0F / content.length())) + "%";
        }
        if ((textNumber) == 0) { //防止除0异常
            accuracyString = "0%";
        } else {
            // For example, 40 right out of 45 typed gives 88.9, shown as 89%. The result is posted
            // as what 0 so the views update on the main thread.
            accuracyString = Math.round(yesnumber * 100.0F / textNumber) + "%";
        }
        mHandler.sendEmptyMessage(0);
    }

    // 按行拆分练习文本，有保存的内容时按行取出对应的已打内容
    public void setThemeTextList() {

        // Each display line runs from the previous line end to layout.getLineEnd, so it keeps its
        // trailing space or line break. list and themeTextList are only appended to, so callers
        // clear both first, as rest does.
        Layout layout=fillEditText.getLayout();
        String desc=fillEditText.getText().toString();
        int start=0,end=0,startk=0,endk=0;
        int is=0;
        for(int i=0;i<fillEditText.getLineCount();i++){
            end=layout.getLineEnd(i);
            String text=desc.substring(start,end);
            Log.i("cccc",text);

            if (saveContent.equals("")){
                list.add("");
            }else {
                if (is==0){
                    endk=(text.length()+startk);
                    if (endk<=saveContent.length()){
                        list.add(saveContent.substring(startk,endk));
                    }else {

                        list.add(saveContent.substring(startk,saveContent.length()));
                        // The page number is list.size()/5 rounded up. For example, 7 lines so far
                        // give page 2 and endlistIndex 6. If the saved text ends exactly on a line
                        // end, the next line gets "" and becomes the end line.
                        newNumberPage=list.size()/5;
                        endlistIndex=list.size()-1;
                        if (list.size()%5!=0){
                            newNumberPage+=1;
                        }
                        is=1;

                    }
                    startk=endk;
                }else {
                    list.add("");
                }

            }

            themeTextList.add(text);
            start=end;
        }
        // fillEditText is emptied once its lines are read. rest fills it again before rebuilding.
        fillEditText.setText("");
    }



    //设置显示的内容
    public void setData() {
        if (scrollView != null) {
            scrollView.scrollTo(0,0);
        }

        // Leaving a page by typing, restarting or restoring folds its row counts into the
        // earlier-page totals and starts the page with five zero slots. Browsing with jumpValue 3
        // keeps them, so no page is counted twice.
        if (jumpValue!=3){ //说明是正常的跳页  累加当页对的数量和错的数量，然后重置为零
            if (yesnumberList.size()!=0&&nonumberList.size()!=0){
                upallyesnumber=yesnumberList.get(0)+yesnumberList.get(1)+ yesnumberList.get(2)+yesnumberList.get(3)+yesnumberList.get(4)+upallyesnumber;
                upallnonumber=nonumberList.get(0)+nonumberList.get(1)+nonumberList.get(2)+nonumberList.get(3)+nonumberList.get(4)+ upallnonumber;

            }
            yesnumberList.clear();
            nonumberList.clear();

            for (int i = 0; i < 5; i++) {
                yesnumberList.add(0);
                nonumberList.add(0);

            }

        }


        int length= themeTextList.size();
        numberPage=length / 5;
        if (length%5!=0){
            numberPage++;
        }
        numberpageTextView.setText(newNumberPage+"/"+numberPage+"页");


        // The number of real rows on this page. For example, on the last of 3 pages built from 12
        // lines it is 2, and rows 2 to 4 are blanked below.
        int last=5; //赋值最后一页的长度

        if ((newNumberPage==numberPage)&&(length%5!=0)){ //满足逻辑要求 表示最后一页不足5行
            last=length%5;
        }
        for (int i = 0; i < 5; i++) {

            if (i<last) {
                if ((newNumberPage - 1) * 5 + i < length) {
                    textViewArray[i].setText(themeTextList.get((newNumberPage - 1) * 5 + i));
                } else {
                    textViewArray[i].setText("");
                }


                // Refilling a box from list fires its watcher. While isChanged is true, that
                // rescores the row.
                if (refresh) { //如果刷新数据
                    editTextArray[i].setText("");
                } else { //保存的数据
                    if ((newNumberPage-1)*5+i<list.size()){
                        editTextArray[i].setText(list.get((newNumberPage-1)*5+i));
                    }

                }

                // When a page starts fresh, only the first row is enabled. Otherwise a row whose
                // text is at least as long as its reference is locked, and the first unfinished
                // row is unlocked with the cursor at its end, but only if the row before it is
                // exactly complete.
                if ((i == 0) &&refresh) { //判断如果是第一个就可以输入
                    editTextArray[i].setEnabled(true);
                    editTextArray[i].requestFocus();

                } else {


                    if (editTextArray[i].getText().toString().length() >= textViewArray[i].getText().toString().length()) { //如果输入的内容大于等于文本内容 说明这一行已经打完了 接着输入下一个
                        editTextArray[i].setEnabled(false);

                    } else {
                        //如果是第一个 设置光标位置
                        if (i == 0) {
                            editTextArray[i].setEnabled(true);
                            editTextArray[i].requestFocus();
                            editTextArray[i].setSelection(editTextArray[i].getText().toString().length()); //光标设置到最后面
                        } else {
                            if (editTextArray[i - 1].getText().toString().length() == textViewArray[i - 1].getText().toString().length()) { //上一行输入的内容等于文本内容 放开这一个输入法 接着输入
                                editTextArray[i].setEnabled(true);
                                editTextArray[i].requestFocus();
                                editTextArray[i].setSelection(editTextArray[i].getText().toString().length()); //光标设置到最后面

                            } else {
                                editTextArray[i].setEnabled(false);
                            }

                        }
                    }

                }


            } else {
                // Unused rows are blanked with isChanged off, so no watcher scores them.
                isChanged=false;
                textViewArray[i].setText("");
                editTextArray[i].setText("");
                isChanged=true;
            }
        }



        // A restored session shows only "previous", and only off page 1. The flag is consumed
        // here, so later calls use the general rules below.
        if (ishaveSave){
            ishaveSave=false;
            if(newNumberPage==1){ //表示第一页
                uppageTextView.setVisibility(View.GONE);
                nextpageTextView.setVisibility(View.GONE);
            }else{
                uppageTextView.setVisibility(View.VISIBLE);
                nextpageTextView.setVisibility(View.GONE);
            }
        }else {

            // The last page has no "next". While typing forward (refresh) "next" stays hidden,
            // because pages open by completing rows.
            if (newNumberPage==numberPage){ //如果等于最后一页
                if (numberPage==1){ //表示第一页

                    uppageTextView.setVisibility(View.GONE);
                    nextpageTextView.setVisibility(View.GONE);
                }else{

                    uppageTextView.setVisibility(View.VISIBLE);
                    nextpageTextView.setVisibility(View.GONE);
                }
            }else {

                if (refresh){

                    if(newNumberPage==1){ //表示第一页
                        Log.i("wwww","d");
                        uppageTextView.setVisibility(View.GONE);
                        nextpageTextView.setVisibility(View.GONE);
                    }else{
                        Log.i("wwww","e");
                        uppageTextView.setVisibility(View.VISIBLE);
                        nextpageTextView.setVisibility(View.GONE);
                    }

                }else {

                    if(newNumberPage==1){ //表示第一页
                        Log.i("wwww","a");
                        uppageTextView.setVisibility(View.GONE);
                        nextpageTextView.setVisibility(View.VISIBLE);
                    }else{

                        if (list.get((newNumberPage-2)*5+4).length()>0){
                            uppageTextView.setVisibility(View.VISIBLE);
                            if (list.get(newNumberPage*5).length()>0){
                                Log.i("wwww","b");
                                nextpageTextView.setVisibility(View.VISIBLE);
                            }else {
                                if (list.get((newNumberPage-1)*5+4).length()>0){
                                    if (list.get((newNumberPage-1)*5+4).length()==themeTextList.get((newNumberPage-1)*5+4).length()){
                                        Log.i("wwww","f1--"+list.get((newNumberPage-1)*5+4)+"--"+themeTextList.get((newNumberPage-1)*5+4));
                                        nextpageTextView.setVisibility(View.VISIBLE);
                                    }else {
                                        Log.i("wwww","f2");
                                        nextpageTextView.setVisibility(View.GONE);
                                    }

                                }else {
                                    Log.i("wwww","C");
                                    nextpageTextView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }


            }
        }
        // On a fresh start or a new page, the first word of the page's first row is shown and may
        // be spoken.
        if ((jumpValue==0||jumpValue==2)&&(newNumberPage-1)*5<themeTextList.size()){
            setWord(1,themeTextList.get((newNumberPage-1)*5),editTextArray[0].getText().toString());
        }

        // Restore case: the rescored rows of the restored page are subtracted from the saved
        // totals. For example, a saved 120 right with 30 on this page leaves 90 for the earlier
        // pages.
        if (jumpValue==1){ //从数据库中取出之前跳转过来的第一页的数据，计算出之前的数据
            upallyesnumber=saveYesNumber-(yesnumberList.get(0)+yesnumberList.get(1)+ yesnumberList.get(2)+yesnumberList.get(3)+yesnumberList.get(4));
            upallnonumber=saveNoNumber-(nonumberList.get(0)+nonumberList.get(1)+nonumberList.get(2)+nonumberList.get(3)+nonumberList.get(4));
            Log.i("oooo",upallyesnumber+"--"+upallnonumber);
        }
        Log.i("qqqq","refresh");
        // Every call leaves typing in full mode, with refresh true and jumpValue 2, whatever mode
        // the call began in.
        refresh = true; //刷新数据
        jumpValue=2;
    }

    // 结果弹出框  重写监听接口
    public void setEnglishResultDialog() {

        // A finished text stops the timer and deletes its saved record, so it will not be resumed.
        // The dialog reports value 0 restart, 1 next text, 2 chart, 3 back, 4 rate.
        stopTimer();
        Db.deleteAll(EnglishHistoryRecord.class, "title = ?", EnglishConstants.englishTitle + EnglishConstants.titleValue);
        erd = new EnglishResultDialog(context, R.style.dialog,
                new EnglishResultDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int value) {
                        if (value == 0) {  // 点击了重新事件

                            Utils.setToast("已重新开始", context);
                            rest();
                            dialog.dismiss();
                        } else if (value == 1) { //点击了下一篇事件
                            if (EnglishConstants.englishPracticeValue==1){
                                // Word practice advances the stored index, persists it under
                                // the book's key, and relaunches with the next word list.
                                if(AppConstant.index+1>=AppConstant.maxIndex){
                                    Utils.setToast("没有下一个练习", context);
                                }else {
                                    IndexData indexData=new IndexData();
                                    indexData.setIndex((AppConstant.index+1)+"");
                                    indexData.updateAll("type=?", ConstantsResource.type + EnglishWordResource.wordTitle);
                                    AppConstant.index++;
                                    EnglishConstants.englishPracticeValue=1;
                                    EnglishConstants.englishTitle= EnglishWordResource.wordTitle+(AppConstant.index+1);
                                    EnglishConstants.name = EnglishConstants.englishTitle;
                                    EnglishConstants.englishContent=EnglishWordResource.wordList.get(AppConstant.index);

                                    AppConstant.maxIndex=EnglishWordResource.wordList.size();
                                    // The current orientation is recorded, so the relaunched
                                    // activity keeps it.
                                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                        EnglishConstants.directionValue=0; //竖屏
                                    }else {
                                        EnglishConstants.directionValue=1; //横屏
                                    }

                                    dialog.dismiss();
                                    finish();
                                    Intent intent = new Intent(context,EnglishContentActivity.class);
                                    context.startActivity(intent);

                                }
                            }else {
                                // Composition mode: each catalogue keeps its own stored index. If
                                // the next index would pass the catalogue's length, a toast is
                                // shown and the dialog stays open. If catalogTitle matches none of
                                // the four, index stays 0 and entry 1 is loaded.
                                int index=0; //当前练习的索引
                                if (EnglishConstants.englishPracticeValue==2){
                                    if (EnglishConstants.catalogTitle.equals("小学英语作文")){
                                        index=EnglishUtils.getEnglishComposition1(context);
                                        if (index+1>=EnglishCompositionResources.CatalogueArray[EnglishConstants.englishCompositionCatalogueIndex].length){
                                            Utils.setToast("没有下一个练习", context);
                                            return;
                                        }
                                        EnglishUtils.setEnglishComposition1(index+1,context);
                                    }else if (EnglishConstants.catalogTitle.equals("初中英语作文")){
                                        index=EnglishUtils.getEnglishComposition2(context);
                                        if (index+1>=EnglishCompositionResources.CatalogueArray[EnglishConstants.englishCompositionCatalogueIndex].length){
                                            Utils.setToast("没有下一个练习", context);
                                            return;
                                        }
                                        EnglishUtils.setEnglishComposition2(index+1,context);
                                    }else if (EnglishConstants.catalogTitle.equals("高中英语作文")){
                                        index=EnglishUtils.getEnglishComposition3(context);
                                        if (index+1>=EnglishCompositionResources.CatalogueArray[EnglishConstants.englishCompositionCatalogueIndex].length){
                                            Utils.setToast("没有下一个练习", context);
                                            return;
                                        }
                                        EnglishUtils.setEnglishComposition3(index+1,context);
                                    }else if (EnglishConstants.catalogTitle.equals("四级英语作文")){
                                        index=EnglishUtils.getEnglishComposition4(context);
                                        if (index+1>=EnglishCompositionResources.CatalogueArray[EnglishConstants.englishCompositionCatalogueIndex].length){
                                            Utils.setToast("没有下一个练习", context);
                                            return;
                                        }
                                        EnglishUtils.setEnglishComposition4(index+1,context);
                                    }
                                    EnglishConstants.englishTitle=EnglishCompositionResources.CatalogueArray[EnglishConstants.englishCompositionCatalogueIndex][index+1];
                                    EnglishConstants.englishContent=EnglishCompositionResources.contentArray[EnglishConstants.englishCompositionCatalogueIndex][index+1];
                                    EnglishConstants.englishTranslation=EnglishCompositionTranslationResources.translationArray[EnglishConstants.englishCompositionCatalogueIndex][index+1];
                                }else if (EnglishConstants.englishPracticeValue==6){
                                    int next=EnglishUtils.getEnglishArticle1(context)+1;
                                    if (next>=EnglishArticleResources.CatalogueArray[EnglishConstants.englishArticleCatalogueIndex].length){
                                        Utils.setToast("没有下一个练习", context);
                                        return;
                                    }
                                    EnglishUtils.setEnglishArticle1(next,context);
                                    EnglishConstants.englishTitle=EnglishArticleResources.CatalogueArray[EnglishConstants.englishArticleCatalogueIndex][next];
                                    EnglishConstants.englishContent=EnglishArticleResources.contentArray[EnglishConstants.englishArticleCatalogueIndex][next];
                                    EnglishConstants.englishTranslation=EnglishArticleTranslationResources.translationArray[EnglishConstants.englishArticleCatalogueIndex][next];
                                }
                                EnglishConstants.name = EnglishConstants.englishTitle;

                                dialog.dismiss();
                                finish();
                                Intent intent = new Intent(context,EnglishContentActivity.class);
                                context.startActivity(intent);
                            }
                        } else if (value == 2) { // 点击了生成图表
                            // The chart screen opens on top, and the result dialog stays open.
                            context.startActivity(new Intent(context,
                                    EnglishDataRecordActivity.class));

                        } else if (value == 3) { // 点击了返回主菜单

                            dialog.dismiss();

                            finish();

                        } else if (value == 4) { //点击了去评分
                            try{
                                // If no app can open the store address, the exception is caught
                                // and a toast is shown.
                                Uri uri = Uri.parse(AppConfig.marketUrlForSelf());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }catch (Exception e){
                                Utils.setToast("没有应用市场！", context);
                            }
                        }
                    }
                });
        erd.show();
    }


    TextWatcher mTextWatcher1 = new TextWatcher() { // edittext1的监听器
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Except for word practice, a trailing character with code 15 is deleted. That delete
            // fires this watcher again for the shorter text before setTextChanged runs here.
            if (!EnglishConstants.type.contains("单词")){
                String text = s.toString();
                if (!text.equals("")&&text.substring(s.length() - 1).equals(""+(char)15)) {
                    s.delete(s.length() - 1, s.length());
                }
            }
            setTextChanged(s, 0);
        }
    };


    TextWatcher mTextWatcher2 = new TextWatcher() { // edittext2的监听器
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same handling as the first watcher, for row 1.
            if (!EnglishConstants.type.contains("单词")){
                String text = s.toString();
                if (!text.equals("")&&text.substring(s.length() - 1).equals(""+(char)15)) {
                    s.delete(s.length() - 1, s.length());
                }
            }
            setTextChanged(s, 1);
        }
    };

    TextWatcher mTextWatcher3 = new TextWatcher() { // edittext3的监听器
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same handling as the first watcher, for row 2.
            if (!EnglishConstants.type.contains("单词")){
                String text = s.toString();
                if (!text.equals("")&&text.substring(s.length() - 1).equals(""+(char)15)) {
                    s.delete(s.length() - 1, s.length());
                }
            }
            setTextChanged(s, 2);
        }
    };

    TextWatcher mTextWatcher4 = new TextWatcher() { // edittext4的监听器
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same handling as the first watcher, for row 3.
            if (!EnglishConstants.type.contains("单词")){
                String text = s.toString();
                if (!text.equals("")&&text.substring(s.length() - 1).equals(""+(char)15)) {
                    s.delete(s.length() - 1, s.length());
                }
            }
            setTextChanged(s, 3);
        }
    };

    TextWatcher mTextWatcher5 = new TextWatcher() { // edittext5的监听器
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same handling as the first watcher, for row 4.
            if (!EnglishConstants.type.contains("单词")){
                String text = s.toString();
                if (!text.equals("")&&text.substring(s.length() - 1).equals(""+(char)15)) {
                    s.delete(s.length() - 1, s.length());
                }
            }
            setTextChanged(s, 4);
        }
    };






    //输入框内容变化的处理
    public void setTextChanged(Editable s, int index) {
        // Scores one row after an edit, then decides whether the row is done. index is the row on
        // the page (0 to 4), and s is that row's box.
        if (isChanged) {

            // A key sound plays when the voice setting is non-zero. Playback errors are only
            // printed.
            if (Utils.getVoice(context) != 0) {
                try {
                    MyApplication.mSoundPool.play(MyApplication.soundID.get(Utils.getVoice(context)), 1, 1, 0, 0, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String editString = s.toString();
            String content = textViewArray[index].getText().toString();
            int editLength = editString.length();
            int contentLength = content.length();

            SpannableString ss=new SpannableString(content);
            int yes_cnt = 0;
            int no_cnt = 0;
            // Characters are compared up to the shorter length. Matches are greyed on the
            // reference, and mismatches turn red in both views. For example, reference "cat "
            // typed "cot" gives 2 right and 1 wrong.
            for (int i=0;i<editLength&&i<contentLength;i++){

                if ((editString.substring(i,i+1)).equals(content.substring(i,i+1))){
                    yes_cnt++;
                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.hui)), i, i+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                }else {
                    no_cnt++;
                    s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), i, i+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), i, i+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

            }

            // A new SpannableString replaces the reference each time, so colours from deleted
            // characters disappear.
            textViewArray[index].setText(ss);

            if (jumpValue!=3){

                // The count lists are filled by setData and cleared by rest. If an edit arrives
                // while they are empty, the activity finishes instead of indexing into them.
                if (yesnumberList.isEmpty()) {
                    context.finish();
                    return;
                }
                yesnumberList.set(index, yes_cnt);
                nonumberList.set(index, no_cnt);
            }

            // In refill mode only the restored end row updates the current word. Nothing else
            // happens: no timer, progress or row advance.
            if (refresh==false){ //表示有跳转到其他页  直接读 后面执行不要
                if (jumpValue==1&&endlistIndex==(newNumberPage - 1)*5+index){
                    setWord(1,content,editString);
                    return;
                }
            }else {

                // In the full path, the first keystroke starts the timer.
                if (!isPlay) {
                    playTimer();
                }
                setWord(1,content,editString);
                setProgressAccuracy();

                // If the row is one character short of a reference ending in a space, the space is
                // added and counted right. For example, with reference "the cat " (8) and typed
                // "the cat" (7), the row completes.
                if (editLength == contentLength-1&& content.startsWith(" ",contentLength-1)){ //只差行尾的空格 自动补上空格
                    Log.i("zzzz","a");
                    isChanged=false;
                    // The append is done with isChanged off, so this watcher does not rescore the
                    // row.
                    editTextArray[index].getText().append(" ");
                    isChanged=true;
                    yesnumberList.set(index,yes_cnt+1);
                    setProgressAccuracy();
                    editTextArray[index].setSelection(0); //光标放到第一个位置
                    // Completing the last line of the whole text opens the result dialog instead
                    // of advancing.
                    if ((newNumberPage - 1)*5+index==themeTextList.size()-1){ //全部完成  结果输出
                        setEnglishResultDialog();
                    }else {

                        // Completing the fifth row stores the page in list and opens the next
                        // page. setData runs with isChanged off, so emptying the boxes is not
                        // scored.
                        if ((index+1)==5){ //表示当页最后一行 换页
                            setSaveList();
                            newNumberPage++;
                            refresh = true; //刷新数据
                            jumpValue=2;
                            isChanged=false;
                            setData();
                            isChanged=true;
                        }else {

                            // An empty typed string makes setWord show the first word of the next
                            // row.
                            setWord(1,themeTextList.get((newNumberPage - 1)*5+index+1),"");

                            editTextArray[index + 1].setEnabled(true);
                            editTextArray[index + 1].requestFocus();
                            editTextArray[index].setEnabled(false); //上一个输入法禁用
                            if (!onEvaluateInputViewShown()) {
                                hideSoftKeyBoard(editTextArray[index + 1]);
                            }
                        }

                    }
                }else if (editLength > contentLength-1&& content.startsWith(" ",contentLength-1)){ //输入超出了行尾的空格 删除多余字符后补上空格
                    String secondString="";
                    Log.i("zzzz","b");
                    if (index+1<5){

                        // What comes after the row's closing space flows on.
                        String yushu=editString.substring(contentLength,editLength);
                        // The carry is only made when the next row has at least three characters,
                        // and it is cut to that length minus two. For example, 10 extra characters
                        // and a next row of 10 carry the first 8.
                        if (textViewArray[index+1].getText().toString().length()>=3){
                            if (yushu.length()>(textViewArray[index+1].getText().toString().length()-2)){
                                secondString=yushu.substring(0,textViewArray[index+1].getText().toString().length()-2);
                            }else {
                                secondString=yushu;
                            }

                        }

                    }

                    // The character at the space position is replaced by a real space below, so a
                    // wrong character there moves from the wrong count to the right one. A typed
                    // space was already counted right.
                    if (!editString.substring(contentLength-1,contentLength).equals(content.substring(contentLength-1,contentLength))){
                        nonumberList.set(index,no_cnt-1);
                        yes_cnt++;
                    }
                    isChanged=false;
                    // Everything from the space position onward is removed and a real space is
                    // appended, so the row ends exactly equal in length to its reference.
                    editTextArray[index].getText().delete(contentLength-1,editLength); //删除多余的字符
                    editTextArray[index].getText().append(" ");
                    isChanged=true;
                    yesnumberList.set(index,yes_cnt);
                    setProgressAccuracy();
                    if ((newNumberPage - 1)*5+index==themeTextList.size()-1){ //全部完成  结果输出
                        setEnglishResultDialog();
                    }else {

                        if ((index+1)==5){ //表示当页最后一行 换页
                            setSaveList();
                            newNumberPage++;
                            refresh = true; //刷新数据
                            jumpValue=2;
                            isChanged=false;
                            setData();
                            isChanged=true;
                        }else {


                            editTextArray[index + 1].setEnabled(true);
                            editTextArray[index + 1].requestFocus();
                            // The next row's text is set with isChanged on, so its watcher scores
                            // the carried characters at once.
                            editTextArray[index + 1].setText(secondString);
                            editTextArray[index+1].setSelection(secondString.length()); //光标放到最后
                            editTextArray[index].setEnabled(false); //上一个输入法禁用
                            if (!onEvaluateInputViewShown()) {
                                hideSoftKeyBoard(editTextArray[index + 1]);
                            }
                        }

                    }
                }else if (editLength == contentLength) { //表示输入的内容和文本内容相等 进入下一个输入框
                    Log.i("zzzz","c");
                    if ((newNumberPage - 1)*5+index==themeTextList.size()-1){ //全部完成  结果输出
                        setEnglishResultDialog();
                    }else {


                        if ((index+1)==5){ //表示当页最后一行 换页
                            setSaveList();
                            newNumberPage++;
                            refresh = true; //刷新数据
                            jumpValue=2;
                            isChanged=false;
                            setData();
                            isChanged=true;
                        }else {


                            setWord(1,themeTextList.get((newNumberPage - 1)*5+index+1),"");
                            editTextArray[index + 1].setEnabled(true);
                            editTextArray[index + 1].requestFocus();
                            editTextArray[index].setEnabled(false); //上一个输入法禁用
                            if (!onEvaluateInputViewShown()) {
                                hideSoftKeyBoard(editTextArray[index + 1]);
                            }

                        }
                    }

                }
                else if (editLength > contentLength) { //表示输入的内容比文本内容多 多出的部分移到下一行
                    Log.i("zzzz","d");
                    String secondString="";
                    if (index+1<5){

                        String yushu=editString.substring(contentLength,editLength);
                        int nextIndexLength=textViewArray[index+1].getText().toString().length();
                        if (nextIndexLength>=3){
                            if (yushu.length()>(nextIndexLength-2)){
                                secondString=yushu.substring(0,nextIndexLength-2);
                            }else {
                                secondString=yushu;
                            }

                        }

                    }

                    isChanged=false;
                    editTextArray[index].getText().delete(contentLength,editLength); //删除多余的字符
                    isChanged=true;

                    if ((newNumberPage - 1)*5+index==themeTextList.size()-1){ //全部完成  结果输出
                        setEnglishResultDialog();
                    }else {

                        if ((index+1)==5){ //表示当页最后一行 换页
                            setSaveList();
                            newNumberPage++;
                            refresh = true; //刷新数据
                            jumpValue=2;
                            isChanged=false;
                            setData();
                            isChanged=true;
                        }else {

                            editTextArray[index + 1].setEnabled(true);
                            editTextArray[index + 1].requestFocus();
                            editTextArray[index + 1].setText(secondString);
                            editTextArray[index+1].setSelection(secondString.length()); //光标放到最后
                            editTextArray[index].setEnabled(false); //上一个输入法禁用
                            if (!onEvaluateInputViewShown()) {
                                hideSoftKeyBoard(editTextArray[index + 1]);
                            }

                        }
                    }

                }

            }

        }

    }


    public void uppageClick(View v){

        // Browsing pages sets jumpValue 3, so setData keeps the page counts and setWord does
        // nothing. The current boxes are saved to list first, so nothing typed is lost.
        if(newNumberPage!=1){
            setSaveList();
            newNumberPage--;
            refresh=false;
            isChanged=true;
            jumpValue=3;
            setData();
        }
    }

    public void nextpageClick(View v){

        // Bounded by numberPage. Whether the button is visible at all is decided by the rules at
        // the end of setData.
        if(newNumberPage<numberPage){

            setSaveList();
            newNumberPage++;
            refresh=false;
            isChanged=true;
            jumpValue=3;
            setData();
        }
    }

    public void settingClick(View view) {

        // The dialog receives both translation views. Only result 5 is handled here: it toggles
        // the symbol bar and stores the new setting.
        new SettingEnglishDialog(context, translateEditText,translateEditText1,
                R.style.dialog, new SettingEnglishDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int value) {
                if (value == 5) { //符号栏设置

                    if (EnglishUtils.getEnglishSettingValue5(context) == 0)
                    {
                        EnglishUtils.setEnglishSettingValue5(1, context);
                        symbolRecyclerView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        EnglishUtils.setEnglishSettingValue5(0, context);
                        symbolRecyclerView.setVisibility(View.GONE);
                    }
                }
            }
        }).show();

    }


    public void restClick(View v) {

        // The timer is stopped first so cnt and isPlay reset. The next keystroke then starts a new
        // timer through playTimer.
        stopTimer();
        rest(); // 重置
    }

    // 点击开始暂停按钮
    public void playClick(View view) {
        // Nothing happens before typing has started. Running (1) pauses and shows a dialog whose
        // close resumes. Paused (2) resumes. Stopped (0) starts again.
        if (isPlay) {
            switch (value) {
                case 0:
                    playTimer(); // 播放
                    break;
                case 1:
                    pauseTimer(); //暂停
                    pausedialog = new PauseDialog(EnglishContentActivity.this, R.style.dialog, new PauseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            resumeTimer();
                            if (dialog != null) try {dialog.dismiss();} catch (Exception e) {e.printStackTrace();}

                        }
                    });
                    pausedialog.show();
                    break;
                case 2:
                    resumeTimer(); //继续
                    break;
                default:
                    break;
            }

        }
    }

    // 数据按钮
    public void dataClick(View v) {

        // RecordActivity reads the practice type and name from ConstantsResource, so they are
        // copied there before it opens.
        ConstantsResource.type = EnglishConstants.type;
        ConstantsResource.name = EnglishConstants.name;
        context.startActivity(new Intent(context,RecordActivity.class));

    }


    // 点击发音按钮
    public void voiceClick(View view) {

        // The word shown is appended to the pronunciation address. If speech is enabled and
        // available, playOnlineSound speaks the word field instead.
        playOnlineSound(url + wordView.getText().toString());

    }

    //加入生词本
    public void addClick(View v){

        String danci=wordView.getText().toString();
        // A row matches on the key englishPracticeValue+titleValue and the word. A new row is
        // saved only when no match exists, so a word is never added twice.
        List<EnglishNewWordData> wordDataList=Db.where("maintitle = ? and danci = ?",(EnglishConstants.englishPracticeValue+EnglishConstants.titleValue),danci).find(EnglishNewWordData.class);

        if (wordDataList.size()==0){ //表示之前没有
            EnglishNewWordData myFlashcardSetData=new EnglishNewWordData();
            myFlashcardSetData.setMaintitle(EnglishConstants.englishPracticeValue+EnglishConstants.titleValue);
            myFlashcardSetData.setWord(danci);
            myFlashcardSetData.save();
            Utils.setToast("加入生词本成功", context);
        }else { //已经有了
            Utils.setToast("已经有了，不用重复加入", context);
        }
    }

    // 将时、分、秒转化成时间字符串
    public String getStringTime(int cnt) {
        // Seconds are split into hours, minutes and seconds. For example, 3725 gives 01:02:05.
        int hour = cnt / 3600;
        int min = cnt % 3600 / 60;
        int second = cnt % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second);
    }

    // 重置
    public void rest() {
        // Deletes the saved record and zeroes every counter and list, then rebuilds the lines from
        // content. cnt and the timer are left to the caller: restClick stops the timer first, and
        // the result dialog has already done so.
        Db.deleteAll(EnglishHistoryRecord.class, "title = ?", EnglishConstants.englishTitle + EnglishConstants.titleValue);
        isRest = true;
        yesnumber = 0;
        nonumber = 0;

        saveYesNumber=0;
        saveNoNumber=0;

        upallyesnumber=0;
        upallnonumber=0;

        saveContent="";
        ishaveSave=false;
        jumpValue=0;

        numberPage =0;
        newNumberPage =1;
        textNumber=0;
        yesnumberList.clear();
        nonumberList.clear();
        list.clear();
        themeTextList.clear();

        timerTextView.setText("00:00:00");
        speedTextView.setText("0字/分");
        progressTextView.setText("0%");
        accuracyTextView.setText("0%");

        fillEditText.setText(content);

        setThemeTextList();
        refresh = true;
        isChanged=false;
        // setData runs with isChanged off, so emptying the boxes does not call setTextChanged.
        setData();
        isChanged=true;


    }



    // 播放定时器
    public void playTimer() {
        // jumpValue 0 makes later setData calls behave as a fresh start. The first tick runs at
        // once, so the display shows the current cnt before it increments.
        jumpValue=0;
        value = 1; //播放
        isRest=false;
        isPlay = true;

        imageView.setImageResource(R.mipmap.zanting); //改成暂停图片
        timer = new Timer();
        // The Timer thread cannot touch views, so each tick moves to the UI thread. There it shows
        // the time, increments cnt and posts a speed update.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 更新UI的操作
                        timerTextView.setText(getStringTime(cnt++)); //定时器
                        mHandler.sendEmptyMessage(1); //打字速度
                    }
                });
            }
        };
        // 每过1000ms，更新一次时间
        timer.schedule(timerTask, 0, 1000);

    }

    // 暂停定时器
    public void pauseTimer() {
        // Pausing cancels the timer but keeps cnt, so resumeTimer continues from the same second.
        value = 2; //暂停
        imageView.setImageResource(R.mipmap.kaishi); //改成开始图片
        cancelTimer();



    }

    // 继续定时器
    public void resumeTimer() {
        // Same scheduling as playTimer, but jumpValue and isPlay are left unchanged.
        value = 1; //播放
        imageView.setImageResource(R.mipmap.zanting); //改成暂停图片
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 更新UI的操作
                        timerTextView.setText(getStringTime(cnt++)); //定时器
                        mHandler.sendEmptyMessage(1); //打字速度
                    }
                });
            }
        };

        // 每过1000ms，更新一次时间
        timer.schedule(timerTask, 0, 1000);



    }

    // 结束定时器
    public void stopTimer() {
        // Clearing isPlay means saveContent stores nothing and playClick does nothing until the
        // next keystroke starts the timer.
        cancelTimer();
        value = 0; //停止
        cnt = 0; //归零
        isPlay = false;
        imageView.setImageResource(R.mipmap.kaishi); //改成开始图片
    }

    /**
     * 取消定时器
     */
    private void cancelTimer() {
        // Both objects are nulled after cancelling, so calling this again, or with no timer, does
        // nothing.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //判断是否是字母
    public boolean isLetter(String str) {
        // Only single ASCII letters count. For example, "a" and "Z" give true, while "." or "ab"
        // give false.
        if (str == null || str.length() != 1) {
            return false;
        }
        char c = str.charAt(0);
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * 播放在线音频，开启了TTS朗读时改用TTS
     */
    public void playOnlineSound(String url) {

        // With speech setting 4 on and speech available, the field word is spoken and the url
        // argument is ignored. Otherwise the address is streamed.
        if ((EnglishUtils.getEnglishSettingValue4(context) == 1) && (EnglishConstants.isHaveTTS)){

            if (mTextToSpeech != null){
                try{mTextToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null,"UniqueID");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else{
            // Playback starts only once asynchronous preparation finishes. The player releases
            // itself on completion or error, and a failure during setup also releases it.
            final MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                // 设置数据源
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    // 在网络缓冲足够播放后,再播放音频
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        mediaPlayer.start();
                    }
                });
                //播放监听，当播放完成,走这个方法
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (mp != null) {
                            mp.release();
                        }
                    }
                });
                //播放错误监听
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (mp != null) {
                            mp.release();
                        }
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    mediaPlayer.release();
                } catch (Exception E) {

                }
            }

        }



    }

    // 在后台线程中取出当前单词并按设置朗读
    public void setWord(final int content,final String editString,final String yinshuawordstring){

        // Runs on a new thread per call. editString is the reference row and yinshuawordstring is
        // what has been typed. Results reach the views through mHandler message 2, and the thread
        // also updates word and upStringLength.
        new Thread() {
            @Override
            public void run() {

                // Once the typed text is as long as the reference, nothing is done. Page browsing
                // (jumpValue 3) also skips the work.
                if (!(yinshuawordstring.length() >= editString.length())) {

                    if (jumpValue == 3) {

                        return;
                    }
                    String newstring = editString.substring(0, yinshuawordstring.length());
                    String[] wordss = editString.split(" ");

                    // Mode 0, or an empty row, shows the first word of the reference. One trailing
                    // non-letter is stripped, so "tea." becomes "tea".
                    if (content == 0 || yinshuawordstring.equals("")) { //点击拼写 或空白 默认显示第一个单词
                        word = wordss[0];
                        if (!word.isEmpty()&&!isLetter(word.substring(word.length()-1, word.length()))){
                            word=word.substring(0,word.length()-1);
                        }
                        mHandler.sendEmptyMessage(2);
                    } else if (content == 1) { //如果是打字的时候

                        char[] chars = newstring.toCharArray();
                        int index = 0;
                        for (int i = 0; i < newstring.length(); i++) {
                            String xiao = chars[i] + "";
                            if (xiao.equals(" ")) {
                                index++;
                            }

                        }

                        if (index < wordss.length) { //输入框输入的没有超过单词数量

                            word = wordss[index];

                            if (!word.isEmpty()&&!isLetter(word.substring(word.length()-1, word.length()))){
                                word=word.substring(0,word.length()-1);
                            }
                            mHandler.sendEmptyMessage(2);
                            Log.i("dan", word);
                        }

                    }
                    // Speech is considered only when the row grew since the last call.
                    if (yinshuawordstring.length() > upStringLength) { //表示输入了字符  应该在输入的瞬间播放

                        if (!(yinshuawordstring.length() == 0 || editString.length() == 0)) {
                            // Setting 2 speaks when the typed character and the reference
                            // character at the same position are both spaces. By then word already
                            // points to the next word.
                            if (EnglishUtils.getEnglishSettingValue2(context) == 1) {  //输入空格播放
                                if ((yinshuawordstring.substring(yinshuawordstring.length() - 1, yinshuawordstring.length()).equals(" "))
                                        && (editString.substring(yinshuawordstring.length() - 1, yinshuawordstring.length()).equals(" "))) {
                                    Log.i("rere", "1--" + word);
                                    playOnlineSound(url + word);
                                }
                            }
                            // Setting 3 speaks when the next reference character is a space, which
                            // is just before the current word is finished.
                            if (EnglishUtils.getEnglishSettingValue3(context) == 1) { //预读
                                if (yinshuawordstring.length() + 1 <= editString.length()) {
                                    if (editString.substring(yinshuawordstring.length(), yinshuawordstring.length() + 1).equals(" ")) {
                                        Log.i("rere", "2--" + word);
                                        playOnlineSound(url + word);
                                    }
                                }
                            }
                        } else {
                            if (EnglishUtils.getEnglishSettingValue2(context) == 1) {  //输入空格播放
                                Log.i("rere", "3--" + word);
                                playOnlineSound(url + word);
                            }
                        }

                    } else {

                        // When the row is empty, for example when a new row starts, setting 2
                        // speaks that row's first word.
                        if ((EnglishUtils.getEnglishSettingValue2(context) == 1) && (yinshuawordstring.length() == 0)) {
                            Log.i("rere", "5--" + word);
                            playOnlineSound(url + word);
                        } else {
                            Log.i("rere", "4--no");
                        }
                    }

                    upStringLength = yinshuawordstring.length();
                }
            }
        }.start();
    }

    public void hideSoftKeyBoard(View view) {

    }

    /**
     * 当前输入法界面是否可见
     *
     * @return
     */
    public boolean onEvaluateInputViewShown() {

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves before stopping the timer, for the same reason as in direction(). Returning
        // false after finish() skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            saveContent();
            stopTimer();
            finish();
            return false;

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The on-screen back button runs the same save, stop and finish sequence as the hardware Back
     * key.
     */
    public void goBack(View v) {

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

        // Cancels the timer and shuts down both speech engines, so no tick or utterance outlives
        // the activity.
        super.onDestroy();
        clearData();
    }

    public void clearData() {

        // 停止定时器计数
        cancelTimer();
        value = 0;
        cnt = 0;
        isPlay = false;
        releaseTts();

    }

    private void releaseTts() {

        // Each engine is stopped and shut down on its own, with errors printed. Both references
        // are nulled, so a second call does nothing.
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

}
