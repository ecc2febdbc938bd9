/*
 * A timed idiom typing drill: the player types the shown idiom into the edit field, typed
 * characters are coloured by whether they match, and a full match advances to the next idiom after
 * 300 ms and increases the count. A Timer ticks once per second on the UI thread, counting cnt
 * down from totalTime. When cnt reaches zero the timer stops and mHandler saves the best score,
 * submits it if a token exists, stores a history row and shows the results dialog. Both the start
 * dialog's play button and the results dialog's resume button begin a round by calling setData and
 * then playTimer. The watcher treats a null timer as meaning no round is running.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.LastInputEditText;
import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.resources.PracticeStateConstants;
import com.talvirio.pinyin.wxapi.ApiClient;
import com.talvirio.pinyin.wxapi.VipActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class IdiomChallengeActivity extends AppCompatActivity {

    public Activity context;

    public TextView textView, timerView, recordView, hintView, numberView, playView, nameView;
    public LastInputEditText et;
    public Timer timer;
    public TimerTask timerTask;
    public RoundedImageView imageView;
    public IdiomChallengeDialog dialog;

    /**
     * The idiom currently shown; the watcher compares typed input with it position by position,
     * and hint() uses it as the map key.
     */
    public String text = "";
    /**
     * Position in indexList, not in idiomArray; it grows past the list size during a round and is
     * taken modulo indexList.size() when read.
     */
    public int index = 0;

    /**
     * While false, afterTextChanged ignores edits. It is cleared after a full match until the
     * delayed runnable loads the next idiom, so more typing inside the 300 ms cannot score twice.
     * It is also cleared while code empties the field.
     */
    public boolean isChanged = true;

    public String[] idiomArray;

    /**
     * Idioms completed this round; shown, compared against the stored best and written to history.
     */
    public int number = 0;

    /**
     * Round length in seconds; 300 shows as 05:00.
     */
    public int totalTime = 300;

    /**
     * Seconds left. It copies totalTime at construction, so the debug branch in onCreate has to
     * set both.
     */
    public int cnt = totalTime;

    public LinearLayout lianView, pview2, dlView;

    public TextView pview1;
    public boolean isHint = true;

    public List<Integer> indexList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idiom_challenge);
        // Any directionValue other than 0 gives landscape.
        if (AppConstant.directionValue == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        context = this;
        if (AppConstant.isDebug) {
            totalTime = 60;
            cnt = 60;
        }

        playView = findViewById(R.id.playView);
        lianView = findViewById(R.id.lianView);
        hintView = findViewById(R.id.hintView);
        pview1 = findViewById(R.id.pview1);
        pview2 = findViewById(R.id.pview2);
        dlView = findViewById(R.id.dlView);

        timerView = findViewById(R.id.timerView);
        textView = findViewById(R.id.textView);
        numberView = findViewById(R.id.numberView);
        recordView = findViewById(R.id.recordView);
        imageView = findViewById(R.id.imageView);
        nameView = findViewById(R.id.nameView);
        et = findViewById(R.id.et);
        et.requestFocus();
        // Shows the full time before the round starts, e.g. 300 gives "05:00".
        timerView.setText(getStringTime(totalTime));

        et.addTextChangedListener(mTextWatcher);

        indexList = new ArrayList<>();

        // Shares the PracticeState array itself; setData only reorders positions through
        // indexList.
        idiomArray = PracticeState.studyIdiom;

        // Mode 0 is the start screen: position 0 starts the round and closes the dialog, position
        // 1 stops any timer and leaves.
        dialog = new IdiomChallengeDialog(this, 0, R.style.dialog, new IdiomChallengeDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int position) {
                if (position == 0) {
                    setData(idiomArray.length);
                    playTimer();
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (position == 1) {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    stopTimer();
                    context.finish();
                }
            }
        });
        dialog.show();

    }

    public void hint() {
        // Called whenever text changes; the hint text updates even while hintView is hidden.
        hintView.setText(PracticeStateConstants.map.get(text));
    }

    /**
     * isHint only mirrors hintView's visibility; it does not stop hint() from updating the text.
     */
    public void switchClick(View v) {
        if (isHint) {
            isHint = false;
            hintView.setVisibility(View.GONE);
        } else {
            isHint = true;
            hintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds indexList and shows the idiom at position index. Callers reset index to 0 first for
     * a new round. A round that gets past the last idiom starts the list again.
     */
    public void setData(int length) {

        indexList = Utils.getNoRepeat(length, idiomArray.length);

        // index is 0 here, both at first start and after a reset, so this shows the first idiom of
        // the new order; later idioms are chosen in the watcher.
        text = idiomArray[indexList.get(index)];
        textView.setText(text);
        hint();
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isChanged) {
                String muText = s.toString();
                int n = muText.length();
                SpannableString sp0 = new SpannableString(text);
                if (n == 0) {
                    // Empty input resets the whole idiom to black.
                    sp0.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                            text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.setText(sp0);
                } else if (n <= text.length() && !isLetter(muText.substring(n - 1, n))) {
                    // Colour each typed character by whether it matches the idiom
                    for (int i = 0; i < n; i++) {
                        // This branch runs only when the input is no longer than the idiom and its
                        // last character is not an ASCII letter, so letters still being typed
                        // leave the colours alone. Each matched position is coloured hui and each
                        // mismatch red, in both the input and the copy sp0. For example, idiom
                        // 一心一意 with input 一心二 colours positions 0 and 1 hui and position 2 red.
                        if (String.valueOf(muText.substring(i, i + 1)).equals(String.valueOf(text.substring(i, i + 1)))) {
                            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(IdiomChallengeActivity.this, R.color.hui)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            sp0.setSpan(new ForegroundColorSpan(ContextCompat.getColor(IdiomChallengeActivity.this, R.color.hui)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(IdiomChallengeActivity.this, R.color.red)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            sp0.setSpan(new ForegroundColorSpan(ContextCompat.getColor(IdiomChallengeActivity.this, R.color.red)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    textView.setText(sp0);
                }
                // The timer check means input typed before the round starts or after it ends never
                // scores.
                if (muText.equals(text) && timer != null) {
                    // The count and position advance at once, but the next idiom appears only
                    // after the 300 ms delay.
                    index++;
                    number++;
                    isChanged = false;
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the round may have ended during the delay.
                            if (timer != null) {
                                // The modulo wraps the order: with 10 idioms, index 10 reads
                                // indexList.get(0) again.
                                text = idiomArray[indexList.get(index % indexList.size())];
                                textView.setText(text);
                                numberView.setText(number + "个成语");
                                // isChanged is still false here, so clearing the field is not
                                // scored or recoloured.
                                et.setText("");
                                hint();
                                isChanged = true;
                                // Lowers the value kept by Utils.getCy by one for each completed
                                // idiom.
                                Utils.setCy(Utils.getCy(context) - 1, context);
                            }
                        }
                    }, 300);
                }

            }
        }
    };

    /**
     * matches() must cover the whole string, so only a single ASCII letter returns true.
     */
    public boolean isLetter(String str) {
        String regex = "[a-zA-Z]";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).matches();
    }

    /**
     * Ticks start immediately and then repeat every 1000 ms. Each tick's work is posted to the UI
     * thread, so cnt and the views are touched only there. Starting from 300, the first tick shows
     * 05:00 and leaves 299. The display reaches 00:01, and on the tick that finds 0 the round
     * ends.
     */
    public void playTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A tick queued before stopTimer finds timer null and only redraws the
                        // time, so message 0 is sent once.
                        if (cnt <= 0 && timer != null) {
                            stopTimer();
                            mHandler.sendEmptyMessage(0);
                        } else {
                            timerView.setText(getStringTime(cnt));
                            cnt--;
                        }
                    }
                });

            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * The null checks make repeat calls harmless. Nulling timer also marks the round as over for
     * the watcher and the delayed runnable.
     */
    public void stopTimer() {
        if (timerTask != null && timer != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
        }
    }


    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                timerView.setText("00:00");
                // The stored best and the upload change only when this round beats the previous
                // best.
                if (number > Utils.getMostIdiom(context)) {
                    Utils.setMostIdiom(number, context);
                    // 如果已登录，自动上传成绩
                    if (ApiClient.getToken(context).length() > 0) {
                        // Sends the best value re-read from storage under the key "chengyu"; a
                        // toast appears only when the response's accepted flag is true, or on
                        // failure with the error text.
                        ApiClient.submitScore(context, "chengyu", Utils.getMostIdiom(context), new ApiClient.JsonCb() {
                            @Override
                            public void onSuccess(JsonObject data) {
                                if (ApiClient.getBool(data, "accepted")) {
                                    Utils.setToast("新纪录已上传", context);
                                }
                            }
                            @Override
                            public void onFailure(String err) {
                                Utils.setToast("成绩上传失败：" + err, context);
                            }
                        });
                    }
                }
                // Must be set before the results dialog is built, because that dialog reads it in
                // onCreate.
                AppConstant.idiomNumber = number;

                // Each finished round adds a row with its count and timestamp, which
                // IdiomHistoryActivity lists.
                IdiomHistoryData data = new IdiomHistoryData();
                data.setNumber(number);
                data.setData(getData());
                data.save();

                // Mode 1 is the results screen. Position 2 restarts, 1 leaves, and 3 and 4 open
                // history or ranking while the dialog stays up.
                dialog = new IdiomChallengeDialog(IdiomChallengeActivity.this, 1, R.style.dialog, new IdiomChallengeDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int position) {
                        if (position == 2) {
                            number = 0;
                            index = 0;
                            recordView.setText("最多记录：" + Utils.getMostIdiom(context) + "个成语");
                            numberView.setText(0 + "个成语");
                            // Resets both the countdown and its display before the timer restarts.
                            cnt = totalTime;
                            timerView.setText(getStringTime(totalTime));
                            // Cleared around the reset so emptying the field is not handled as
                            // input.
                            isChanged = false;
                            et.setText("");
                            isChanged = true;
                            setData(idiomArray.length);
                            playTimer();
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (position == 1) {
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            stopTimer();
                            context.finish();
                        } else if (position == 3) {
                            context.startActivity(new Intent(context, IdiomHistoryActivity.class));
                        } else if (position == 4) {
                            context.startActivity(new Intent(context, RankActivity.class));
                        }
                    }
                });
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Minutes come from cnt % 3600 / 60 and seconds from cnt % 60, so whole hours drop out: 125
     * gives "02:05" and 3661 gives "01:01".
     */
    public String getStringTime(int cnt) {
        int min = cnt % 3600 / 60;
        int second = cnt % 60;
        return String.format(Locale.CHINA, "%02d:%02d", min, second);
    }

    /**
     * Current time as "yyyy-MM-dd HH:mm:ss"; it is stored as the history row's data.
     */
    public String getData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    private void setImageView(String avatar) {
        // Both a null and an empty avatar show R.mipmap.tx. Otherwise Picasso loads the URL with
        // zw as placeholder and tx on error.
        if (avatar == null) {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
            return;
        }
        if (avatar.equals("")) {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
            return;
        }
        Picasso.get().load(avatar)
                .placeholder(R.mipmap.zw)
                .error(R.mipmap.tx)
                .fit().tag(context)
                .into(imageView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the best-score line, e.g. after returning from the history or ranking screen.
        recordView.setText("最多记录：" + Utils.getMostIdiom(context) + "个成语");
    }

    public void goBack(View view) {
        // The timer is stopped before finishing so no tick runs against a closing screen.
        stopTimer();
        finish();
    }

    public void play1(View v) {
    }

    public void playClick(View v) {
        Intent intent = new Intent(context, VipActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event stops the round and finishes; repeated key events go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            stopTimer();
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers exits that bypass goBack and the back key.
        stopTimer();
    }

}
