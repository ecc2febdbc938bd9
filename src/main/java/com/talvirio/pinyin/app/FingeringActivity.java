/*
 * Runs a timed typing drill. One exercise string is taken from a shared catalog by a shared index
 * and split into one-character entries shown in a grid. Each keystroke, from a hardware key or a
 * tap on one of the 47 on-screen key views, lands in a one-character EditText. A TextWatcher
 * compares the typed character's key slot with the expected one through a character-to-key map,
 * plays a sound, flashes the key, advances keyIndex and clears the field. A java.util.Timer posts
 * a tick to the UI thread each second, and the main-thread handler redraws progress and speed on
 * message 1. Typing the last character sends message 0, which stops the timer and opens a result
 * dialog offering restart, next exercise or exit; stopTimer is the one place that resets isPlay,
 * value, cnt and keyIndex.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.resources.ConstantsResource;
import com.talvirio.pinyin.resources.FingeringResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields are public and shared by the click handlers, the text watcher and the timer callbacks;
 * all of them run on the main thread, since the timer task only posts its work through
 * runOnUiThread.
 */
public class FingeringActivity extends AppCompatActivity {
    /**
     * Characters of the current exercise after case conversion; rebuilt whenever fingeringContent
     * changes.
     */
    public char[] stringArray;
    /**
     * One single-character string per exercise character, in order; every adapter in this class is
     * built over this same list.
     */
    public List<String> list = new ArrayList<>();
    /**
     * Position in list of the next expected character; it reaches list.size() once the last
     * character is typed, and doubles as the progress value and the count used for speed.
     */
    public int keyIndex = 0;
    public EditText et;
    /**
     * Key views but1 to but47, gathered in that order into butViews in onCreate.
     */
    public TextView but1,but2,but3,but4,but5,but6,but7,but8,but9,but10,but11,but12,but13,but14,but15,but16,but17,but18,
            but19,but20,but21,but22,but23,but24,but25,but26,but27,but28,but29,but30,but31,but32,but33,but34,but35,but36,but37,but38,
            but39,but40,but41,but42,but43,but44,but45,but46,but47;
    public ImageView imageView,imageView1;
    public LinearLayout layout1,layout2;
    public RecyclerView mRecyclerView;
    public FingeringAdapter mAdapter;
    public TextView timeView,nameView;
    public TextView numberView;
    public TextView[] butViews;
    public Timer timer;
    public TimerTask timerTask;
    /**
     * 47 key characters in the same order as butViews, so a tap on butViews[i] enters chars[i];
     * letters are upper case, which still match a lower-case target because both cases share a key
     * slot.
     */
    public char[] chars = new char[]{'`', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '-', '=',
            'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P', '[', ']', '\\',
            'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L', ';', '\'',
            'Z', 'X', 'C', 'V', 'B', 'N', 'M', ',', '.', '/'};
    /**
     * Every character the drill accepts, 83 in all, paired position by position with index;
     * letters appear in both cases and several full-width punctuation marks sit beside their ASCII
     * keys.
     */
    public char[] keyPosition = new char[]{'`', '·', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '-', '=',
            'Q','q','W','w', 'E','e', 'R','r', 'T','t', 'Y','y', 'U','u', 'I','i', 'O','o', 'P','p', '[','【', ']','】', '\\','、',
            'A','a', 'S','s', 'D','d', 'F','f', 'G','g', 'H','h', 'J','j', 'K','k', 'L','l', ';','；', '\'','‘','’',
            'Z','z', 'X','x','C','c', 'V','v', 'B','b', 'N','n', 'M','m',',','，', '.','。', '/','、'};
    /**
     * Set in the instance initializer at the end of the class, which runs before onCreate, so it
     * is already assigned when onCreate registers it.
     */
    TextWatcher mTextWatcher;
    //keyPosition中每个字符对应的按键下标
    public Integer[] index=new Integer[]{0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 13, 14, 14, 15, 15, 16,
            16, 17, 17, 18, 18, 19, 19, 20, 20, 21, 21, 22, 22, 23, 23, 24, 24, 25, 25, 26, 26, 27, 27, 28,
            28, 29, 29, 30, 30, 31, 31, 32, 32, 33, 33, 34, 34, 35, 35, 36, 36, 36, 37, 37, 38, 38, 39, 39,
            40, 40, 41, 41, 42, 42, 43, 43, 44, 44, 45, 45, 46, 46};
    /**
     * Main-looper handler created in the instance initializer; message 1 redraws progress and
     * speed, message 0 ends the exercise.
     */
    public Handler mHandler;
    public Activity context;
    /**
     * Sample ids for the correct and wrong sounds, loaded in onCreate.
     */
    public int soundId1,soundId2;
    public SoundPool soundPool;
    /**
     * Turned off around the watcher's own setText("") so the nested afterTextChanged call that the
     * clear triggers skips scoring.
     */
    public boolean isChanged = true;
    public int n;//等于一行显示多少个
    public int allNumber;//一套总共多少音符数确定
    public ProgressBar bar;//进度条
    /**
     * Maps each keyPosition character, as a one-character string, to its key slot; a character
     * listed twice keeps its last slot, so '、' ends on 46, the '/' key, not 25.
     */
    public HashMap<String,Integer> position=new HashMap<>();
    /**
     * True from the first keystroke or tap on the field until stopTimer; while false, taps other
     * than on the field do nothing and the watcher starts the timer.
     */
    public boolean isPlay = false;
    public int value = 0;  //0表示未开始，1表示正在播放，2表示暂停播放
    /**
     * Elapsed seconds, advanced on the UI thread by each timer tick and reset only in stopTimer.
     */
    public int cnt = 0;
    public String fingeringContent="";
    public String fingeringName="";
    /**
     * Created only when message 0 is handled; xiaPlay dismisses it, so xiaPlay must run from that
     * dialog.
     */
    public FingeringDialog zd;//结果
    public PauseDialog pausedialog;
    /**
     * Looks up the key slot for a one-character string; an unknown character falls back to slot 0,
     * the '`' key, so the result always indexes inside butViews.
     */
    private int indexOf(String key){
        Integer index= position.get(key);
        if(index==null){
            return  0;
        }
        return index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets use their layout as is; phones hide the system bars first and then use the phone
        // layout.
        if (AppConstant.isPad) {
            setContentView(R.layout.activity_fingering_ipad_landscape);
        } else {
            //隐藏状态栏
            hideStatusBar();
            setContentView(R.layout.activity_fingering_iphone_landscape);
        }

        context = FingeringActivity.this;


        //设置横竖屏
        this.setRequestedOrientation ( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏

        // Relies on keyPosition and index having the same length, 83; a longer keyPosition would
        // throw ArrayIndexOutOfBoundsException here.
        for(int i=0;i<keyPosition.length;i++){
            position.put(keyPosition[i]+"",index[i]);
        }

        // Up to 10 overlapping streams, so fast typing can play several sounds at once.
        soundPool = new SoundPool.Builder().setMaxStreams(10)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                ).build();
        // load returns the ids at once and decodes the sounds in the background.
        soundId1 = soundPool.load(this, R.raw.success, 1);
        soundId2 = soundPool.load(this, R.raw.error, 1);

        numberView = findViewById(R.id.numberView);
        nameView = findViewById(R.id.nameView);
        timeView = findViewById(R.id.timeView);
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        imageView1 = findViewById(R.id.imageView1);
        but1 = findViewById(R.id.but1);
        but2 = findViewById(R.id.but2);
        but3 = findViewById(R.id.but3);
        but4 = findViewById(R.id.but4);
        but5 = findViewById(R.id.but5);
        but6 = findViewById(R.id.but6);
        but7 = findViewById(R.id.but7);
        but8 = findViewById(R.id.but8);
        but9 = findViewById(R.id.but9);
        but10 = findViewById(R.id.but10);
        but11 = findViewById(R.id.but11);
        but12 = findViewById(R.id.but12);
        but13 = findViewById(R.id.but13);
        but14 = findViewById(R.id.but14);
        but15 = findViewById(R.id.but15);
        but16 = findViewById(R.id.but16);
        but17 = findViewById(R.id.but17);
        but18 = findViewById(R.id.but18);
        but19 = findViewById(R.id.but19);
        but20 = findViewById(R.id.but20);
        but21 = findViewById(R.id.but21);
        but22 = findViewById(R.id.but22);
        but23 = findViewById(R.id.but23);
        but24 = findViewById(R.id.but24);
        but25 = findViewById(R.id.but25);
        but26 = findViewById(R.id.but26);
        but27 = findViewById(R.id.but27);
        but28 = findViewById(R.id.but28);
        but29 = findViewById(R.id.but29);
        but30 = findViewById(R.id.but30);
        but31 = findViewById(R.id.but31);
        but32 = findViewById(R.id.but32);
        but33 = findViewById(R.id.but33);
        but34 = findViewById(R.id.but34);
        but35 = findViewById(R.id.but35);
        but36 = findViewById(R.id.but36);
        but37 = findViewById(R.id.but37);
        but38 = findViewById(R.id.but38);
        but39 = findViewById(R.id.but39);
        but40 = findViewById(R.id.but40);
        but41 = findViewById(R.id.but41);
        but42 = findViewById(R.id.but42);
        but43 = findViewById(R.id.but43);
        but44 = findViewById(R.id.but44);
        but45 = findViewById(R.id.but45);
        but46 = findViewById(R.id.but46);
        but47 = findViewById(R.id.but47);

        //设置一开始获取焦点
        et= findViewById(R.id.et);
        et.requestFocus();

        et.addTextChangedListener(mTextWatcher);
        // Caps the field at one character; the watcher clears it after every check, so each
        // keystroke starts from an empty field.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        // Hardware key presses whose character is outside this set are not inserted; TYPE_NULL
        // tells the input method the field holds no regular text.
        et.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'`', '·', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '-', '=',
                        'Q','q','W','w', 'E','e', 'R','r', 'T','t', 'Y','y', 'U','u', 'I','i', 'O','o', 'P','p', '[','【', ']','】', '\\','、',
                        'A','a', 'S','s', 'D','d', 'F','f', 'G','g', 'H','h', 'J','j', 'K','k', 'L','l', ';','；', '\'','‘','’',
                        'Z','z', 'X','x','C','c', 'V','v', 'B','b', 'N','n', 'M','m',',','，', '.','。', '/','、'};
            }
            @Override
            public int getInputType() {
                return android.text.InputType.TYPE_NULL;
            }
        });

        //设置本次练习指法
        fingeringName=  FingeringResource.fingeringContentArray[ConstantsResource.fingeringCatalogIndex].split("#")[0];
        // Each catalog entry is name#content; only the part between the first and any second '#'
        // becomes the drill text, and an entry with no '#' makes index 1 throw
        // ArrayIndexOutOfBoundsException.
        fingeringContent=  FingeringResource.fingeringContentArray[ConstantsResource.fingeringCatalogIndex].split("#")[1];
        //设置大小写
        if(ConstantsResource.isKeyXx){
            // isKeyXx set means the drill is shown in lower case, otherwise in upper case; because
            // matching compares key slots, not characters, case only changes what is shown.
            fingeringContent= fingeringContent.toLowerCase();
        }else {
            fingeringContent= fingeringContent.toUpperCase();
        }
        stringArray = fingeringContent.toCharArray();
        for (char c : stringArray) {
            list.add(c + "");
        }
        allNumber = list.size();//总共多少个音符

        // Grid columns at 40dp per cell after 30dp of margin, e.g. an 800dp wide screen gives (800
        // - 30) / 40 = 19.25, cut to 19; GridLayoutManager rejects fewer than 1 column, so this
        // needs a screen at least 70dp wide.
        n = (int) ((UiGrid.getScreenWidthDp(context) - 30.0F) / 40.0F);
        bar = findViewById(R.id.bar);
        // Progress is set to keyIndex, so the bar fills when keyIndex reaches allNumber.
        bar.setMax(allNumber);//确认总共多少个音符数
        mAdapter = new FingeringAdapter(context, list);
        mRecyclerView = findViewById(R.id.re);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, n));
        mRecyclerView.setAdapter(mAdapter);
        //按键视图，顺序与chars一致
        butViews= new TextView[]{but1,but2,but3,but4,but5,but6,but7,but8,but9,but10,but11,but12,but13,but14,but15,
                 but16,but17,but18,but19,but20,but21,but22,but23,but24,but25,but26,but27,but28,but29,
                 but30,but31,but32,but33,but34,but35,but36,but37,but38,but39,but40,but41,but42,but43,
                but44,but45,but46,but47};
        nameView.setText(fingeringName);
    }

    /**
     * Stores the drill type and current exercise name in shared static fields, then opens
     * RecordActivity.
     */
    public void dataClick(View view) {
        ConstantsResource.type = "指法练习";
        ConstantsResource.name = fingeringName;
        Intent myIntent =new Intent(context, RecordActivity.class);
        startActivity(myIntent);
    }

    //大小写字母切换
    public void dxLetter(){
        //设置大小写
        if(ConstantsResource.isKeyXx){
            // Re-applies the case setting to the current exercise and rebuilds the list; keyIndex
            // is kept, so the drill continues at the same character.
            fingeringContent= fingeringContent.toLowerCase();
        }else {
            fingeringContent= fingeringContent.toUpperCase();
        }

        list.clear();
        stringArray = fingeringContent.toCharArray();
        for (char c : stringArray) {
            list.add(c + "");
        }

        // A fresh adapter and layout manager make the grid redraw from scratch with the rebuilt
        // list.
        mAdapter = new FingeringAdapter(context, list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, n));
        mRecyclerView.setAdapter(mAdapter);
        //滚动到当前位置
        if(keyIndex<list.size()){
            mRecyclerView.scrollToPosition(keyIndex);
        }
    }

    //重新练习
    public void chongxinPlay(){

        // Restart keeps the same list; keyIndex, cnt and isPlay were already reset by stopTimer
        // when message 0 was handled, so the next keystroke or tap on the field starts a new run.
        Utils.setToast("已重新开始",context);
        et.setBackgroundResource(R.drawable.bg_fingering_yes);
        timeView.setText("点击空格键开始");
        numberView.setText("0个/分");

        // Rebuilding the adapter redraws the grid for the new run.
        mAdapter = new FingeringAdapter(context, list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, n));
        mRecyclerView.setAdapter(mAdapter);

    }

    //下一套练习
    public void xiaPlay(){
        // The labels and field background are reset before the bounds check, so on the last
        // exercise they are reset while the result dialog stays open.
        Utils.setToast("已切换到下一练习",context);
        et.setBackgroundResource(R.drawable.bg_fingering_yes);

        timeView.setText("点击空格键开始");
        numberView.setText("0个/分");
        // At the last catalog entry the index is not advanced and zd is not dismissed.
        if(ConstantsResource.fingeringCatalogIndex == FingeringResource.fingeringContentArray.length-1){
            Utils.setToast("没有下一个练习",context);
            return;
        }
        //练习加1
        Utils.setZfindex(Utils.getZfindex(context)+1,context);
        zd.dismiss();//关闭对话框
        list.clear();
        //配置参数指向下一个参数
        ConstantsResource.fingeringCatalogIndex =ConstantsResource.fingeringCatalogIndex+1;
        fingeringName=  FingeringResource.fingeringContentArray[ConstantsResource.fingeringCatalogIndex].split("#")[0];
        fingeringContent=  FingeringResource.fingeringContentArray[ConstantsResource.fingeringCatalogIndex].split("#")[1];
        fingeringContent = ConstantsResource.isKeyXx ? fingeringContent.toLowerCase() : fingeringContent.toUpperCase();

        stringArray = fingeringContent.toCharArray();
        for (char c : stringArray) {
            list.add(c + "");
        }
        // allNumber and the bar maximum follow the new length; keyIndex is already 0 from
        // stopTimer.
        allNumber = list.size();
        bar.setMax(allNumber);
        nameView.setText(fingeringName);

        mAdapter = new FingeringAdapter(context, list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, n));
        mRecyclerView.setAdapter(mAdapter);


    }

    /**
     * Shared click handler; checks run in order: paused state, back, settings, layout1, not yet
     * started, play/pause area, then on-screen keys.
     */
    public void onClick(View view) {

        // While paused every click is ignored, including back and settings; only the pause
        // dialog's listener resumes.
        if(value==2){//暂停时不响应点击
            return;
        }
        if(view.getId()==R.id.logoutImage){//返回
            stopTimer();
            finish();
            return;
        }
        // settingValue 1 is set before the dialog opens; the close listener here does nothing.
        if(view.getId()==R.id.settingsImage){//设置
            ConstantsResource.settingValue = 1;
            SettingDialog settingDialog = new SettingDialog(context, R.style.dialog, new SettingDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int i) {
                }
            });
            settingDialog.show();

            return;
        }

        // Taps on layout1 are consumed so they never reach the key matching below.
        if(view.getId()==R.id.layout1){
            return;
        }
        // Before a run starts only a tap on the field counts; it does what the watcher does on a
        // first keystroke: hint the first key if hints are on, mark the field active and start the
        // timer.
        if(!isPlay){
            if(view.getId()==R.id.et){//点击输入框开始练习
                if(ConstantsResource.iskeyHint){//提示开启
                    butViews[indexOf(list.get(0))].setBackgroundResource(R.drawable.bg_fingering_key_4);
                }
                et.setBackgroundResource(R.drawable.bg_fingering_key_1);
                isPlay=true;
                playTimer();
            }
            return;
        }

        // Play/pause area: value 0 starts the timer, value 1 pauses it and opens the pause dialog.
        if(view.getId()==R.id.layout2){
            //停止播放逻辑： 默认0  播放点击为1  停止点击为2
            if (isPlay) {//是否已开始
                if (value == 0) {//初始点击播放
                    playTimer();
                } else if (value == 1) {//点击暂停
                    pauseTimer();
                    // Any close of the pause dialog, confirmed or not, resumes the timer; cnt
                    // keeps its value, so elapsed time continues from the pause.
                    pausedialog=  new PauseDialog(FingeringActivity.this, R.style.dialog, new PauseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {

                            resumeTimer();

                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    Log.e("yiqi", "err", e);
                                }
                            }

                        }
                    });
                    pausedialog.show();

                } else if (value == 2) {//点击开始播放
                    resumeTimer();
                }
            }
            return;
        }
        //如果点击位置不是播放布局，则把点击按键对应的字符存入text
        TextView textView = findViewById(view.getId());
        for (int i = 0;i < butViews.length;i++) {
            if (textView.equals(butViews[i])) {
                et.setText( chars[i]+"");
                Log.i("dddd", chars[i] + "");
            }
        }

    }




    /**
     * 开始计时
     */
    public void playTimer() {
        // Starts a new Timer whose task only posts to the UI thread, so cnt, the time label and
        // the handler message are all handled on the main thread; the first tick runs at once,
        // showing 00:00:00 with cnt 0, after which cnt is 1.
        value = 1;
        isPlay = true;
        imageView1.setImageResource(R.mipmap.zanting);
        timer = new Timer();

        timerTask = new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timeView.setText(getStringTime(cnt++));
                        mHandler.sendEmptyMessage(1);
                    }
                });
            }
        };

        timer.schedule(timerTask, 0, 1000); // 0 表示立即执行，每1000毫秒重复执行

    }

    /**
     * 暂停记时
     */
    public void pauseTimer() {

        // Only value and the icon change; isPlay stays true and cnt keeps the elapsed seconds.
        value = 2;
        imageView1.setImageResource(R.mipmap.kaishi);

        if (timerTask != null && timer != null) {
            // The timer is cancelled too, so its thread ends; resume makes a new one.
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
        }

    }
    /**
     * 继续记时
     */
    public void resumeTimer() {
        // Same tick as playTimer, but isPlay and cnt are left as they are, so time and speed pick
        // up from the paused values.
        value = 1;
        imageView1.setImageResource(R.mipmap.zanting);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        timeView.setText(getStringTime(cnt++));
                        mHandler.sendEmptyMessage(1);
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000); // 0 表示立即执行，每1000毫秒重复执行
    }


    /**
     * Full reset of run state: timer, value, cnt, isPlay, keyIndex, icon and bar. The labels and
     * grid are left as they are, which lets message 0 read the final time and speed after calling
     * it.
     */
    public void stopTimer() {
        if (timerTask != null && timer != null) {
            // Same cancel as in pauseTimer.
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
        }
        value = 0;
        cnt = 0;

        isPlay = false;
        keyIndex = 0;
        imageView1.setImageResource(R.mipmap.kaishi);
        bar.setProgress(0);

    }

    /**
     * 把秒转单位的时间转成常规时间显示
     */
    public String getStringTime(int cnt) {
        // E.g. 3725 seconds: 3725 / 3600 = 1 hour, 3725 % 3600 / 60 = 125 / 60 = 2 minutes, 3725 %
        // 60 = 5 seconds, giving 01:02:05; hours are not capped at 24.
        int hour = cnt / 3600;
        int min = cnt % 3600 / 60;
        int second = cnt % 60;
        // A fixed locale keeps the digits ASCII whatever the device locale.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second);
    }
    /**
     * 返回
     *
     */
    public void goBack(View view) {
        // Same exit path as the back key and the logout image.
        stopTimer();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    //拦截点击返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back event is handled here, stopping the run before finishing; repeats of
        // a held back key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            stopTimer();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 释放SoundPool实例，确保在当前Activity销毁时调用
        if (soundPool != null) {
            // SoundPool cannot be used after release; the stopTimer call that follows cancels any
            // running timer so no new ticks are scheduled.
            soundPool.release();
        }
        stopTimer();
    }

    public void hideStatusBar() {
        // Draws edge to edge and hides both status and navigation bars; a swipe from the edge
        // shows them briefly.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.hide(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.navigationBars());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    {
       // The watcher holds the scoring logic and runs after every change to the field, including
       // the clears it makes itself.
       mTextWatcher= new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("eeee",editable+"--");
                // The first character typed also starts the run, as a tap on the field does in
                // onClick; that character is then scored in the same call.
                if(!isPlay){//首次输入时开始计时
                    if(ConstantsResource.iskeyHint){//提示开启
                        butViews[indexOf(list.get(0))].setBackgroundResource(R.drawable.bg_fingering_key_4);
                    }
                    et.setBackgroundResource(R.drawable.bg_fingering_key_1);
                    isPlay=true;
                    playTimer();
                }
                // isChanged false means this call comes from the watcher's own clear; keyIndex
                // equal to list.size() means the drill is done and further input is ignored.
                if (isChanged && keyIndex < list.size()) {
                    String editableContent = editable.toString();
                    if(!editableContent.isEmpty()){
                        // The field holds at most one character, so this is that character.
                        String s= ""+editableContent.charAt(editableContent.length() - 1);//当前键盘输出
                        String s1=list.get(keyIndex);//获取应该被按的排列中应该被观察的字符
                        Log.i("iiii",s +"--"+ s1);
                        // Compares key slots, not characters: typing 'q' where 'Q' is expected
                        // passes because both map to 13, and an apostrophe target accepts either
                        // curly quote, all three mapping to 36; a target missing from position
                        // gets null and never equals a slot.
                        if(Objects.equals(indexOf(s),position.get(s1+""))){//正确判断
                            // 正确播放按键提示音
                            if(ConstantsResource.isKeyVoice){
                                try {
                                    soundPool.play(soundId1, 1.0F, 1.0F, 0, 0, 1.0F);//播放成功声音
                                } catch (Exception e) {
                                    Log.e("yiqi", "err", e);
                                }
                            }

                            // Last character: keyIndex reaches list.size(), the key flashes for
                            // 300ms, and message 0 is queued; it runs after this callback returns,
                            // ending the run.
                            if(keyIndex==list.size()-1){//最后一个输出

                                keyIndex++;
                                // This clear re-enters the watcher while isChanged is still true,
                                // but the empty text skips scoring.
                                et.setText("");
                                TextView textView = butViews[indexOf(s)];
                                textView.setBackgroundResource(R.drawable.bg_fingering_yes);
                                textView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        textView.setBackgroundResource(R.drawable.bg_fingering_key_1);
                                    }
                                },300);
                                mAdapter.notifyDataSetChanged();
                                mHandler.sendEmptyMessage(0);
                            }else {
                                //不是最后一个，则放列表滑动可以展示正在按的位置
                                keyIndex++;
                                // Keeps the next expected character in view; if hints are on, the
                                // hint moves to that character's key.
                                mRecyclerView.scrollToPosition(keyIndex);
                                if(ConstantsResource.iskeyHint){//提示开启
                                    butViews[indexOf(list.get(keyIndex))].setBackgroundResource(R.drawable.bg_fingering_key_4);
                                }

                                TextView textView = butViews[indexOf(s)];
                                textView.setBackgroundResource(R.drawable.bg_fingering_yes);
                                // This compares keys, as the match above does. When the next target
                                // is on the same key, the flash ends on the hint background instead
                                // of the plain one, so it does not wipe the hint just set above.
                                if (indexOf(list.get(keyIndex)) != indexOf(s)) {
                                    textView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            textView.setBackgroundResource(R.drawable.bg_fingering_key_1);
                                        }
                                    },250);
                                }else {
                                    textView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                                textView.setBackgroundResource(R.drawable.bg_fingering_key_4);
                                        }
                                    },250);
                                }



                            }

                        }else {
                            // Wrong key: error sound if enabled, then a bg_fingering_no flash for
                            // 300ms on the key that was pressed; keyIndex stays, so the same
                            // character must be typed again.
                            if(ConstantsResource.isKeyVoice){
                                try {
                                    soundPool.play(soundId2, 1.0F, 1.0F, 0, 0, 1.0F);//播放失败声音
                                } catch (Exception e) {
                                    Log.e("yiqi", "err", e);
                                }
                            }
                            TextView textView = butViews[indexOf(s)];
                            textView.setBackgroundResource(R.drawable.bg_fingering_no);
                            textView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    textView.setBackgroundResource(R.drawable.bg_fingering_key_1);
                                }
                            },300);



                        }
                        // Redraws the grid after every scored keystroke, right or wrong, then
                        // clears the field with isChanged off so the nested call skips scoring.
                        mAdapter.notifyDataSetChanged();
                        isChanged=false;

                        et.setText("");
                        isChanged=true;
                    }

                }

            }
        };

        // Bound to the main looper, so timer ticks and the end-of-run message are handled in the
        // order they were sent, on the thread that owns the views.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // End of run: stopTimer resets state but leaves the labels, so the time and speed
                // shown are copied into shared static fields for the result dialog.
                if(msg.what == 0){
                    stopTimer();
                    //弹出成绩显示窗

                     AppConstant.context=context;

                    ConstantsResource.settingName = fingeringName;
                    ConstantsResource.settingData1="时间："+timeView.getText().toString();
                    // The speed label reads like 40个/分; any 速度： prefix is stripped before one is
                    // added.
                    ConstantsResource.settingData2="速度："+numberView.getText().toString().replace("速度：","");
                    ConstantsResource.settingData3="数量："+allNumber+"个";

                    // Choice 1 restarts the same exercise, 2 moves to the next (xiaPlay dismisses
                    // the dialog itself unless there is no next), and any other value closes the
                    // dialog and the activity.
                    zd = new FingeringDialog(context, R.style.dialog, new FingeringDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int i) {
                            //i == 1重新练习
                            if(i == 1){
                                chongxinPlay();
                                dialog.dismiss();
                            }else if(i == 2){
                                //下一套练
                                xiaPlay();
                            }else {
                                //其它 退出
                                dialog.dismiss();
                                finish();
                            }


                        }
                    });
                    zd.show();

                }else if(msg.what == 1){
                    // cnt 0 would divide by zero below, so it is set to 1, which also makes the
                    // next tick show one second.
                    if (cnt == 0) {
                        cnt = 1;
                    }
                    if(keyIndex <= list.size()){
                        bar.setProgress(keyIndex);//展示完成进度
                    }
                    if(numberView!=null){
                        // Characters per minute from correct keystrokes over elapsed seconds, e.g.
                        // 30 keys in 45 s gives 30 * 60 / 45 = 40; integer division drops any
                        // fraction.
                        int speed = keyIndex*60/cnt;
                        numberView.setText( speed + "个/分");//展示速度
                    }

                }
            }
        };
    }

}
