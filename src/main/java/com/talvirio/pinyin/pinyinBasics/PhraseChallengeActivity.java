/*
 * Runs a timed phrase-typing round. A start dialog begins the round, a Timer counts seconds down
 * on the UI thread, and a TextWatcher compares the input with the current phrase character by
 * character. On a full match the count rises and the next phrase appears after a short pause. When
 * time runs out, mHandler keeps the best score, may upload it, saves a history row and shows a
 * result dialog that can restart the round. The watcher, the timer and both dialogs share the
 * fields text, index, indexList, number, cnt and isChanged, all on the main thread.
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
import android.text.SpannableString;
import android.text.Spanned;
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

public class PhraseChallengeActivity extends AppCompatActivity {

    public TextView playView, hintView, pview1, timerView, textView, numberView, recordView, nameView;
    public RoundedImageView imageView;
    public LinearLayout lianView, pview2, dlView;
    public PhraseChallengeDialog dialog;
    public LastInputEditText et;
    public Activity context;

    /**
     * The phrase to be typed now; the watcher compares input against it and hint() looks it up.
     */
    public String text = "";
    /**
     * Phrase pool taken from PracticeState.studyPhrase when the screen is created.
     */
    public String[] phraseArray;
    /**
     * Positions into phraseArray in the order a round shows them, filled by setData.
     */
    public List<Integer> indexList;
    /**
     * Count of phrases passed since the round began; it picks the current entry of indexList,
     * wrapping with modulo, and is reset to 0 before a restart.
     */
    public int index = 0;

    /**
     * While false, afterTextChanged ignores edits, so clearing the input from code and the 300 ms
     * pause after a match neither recolor nor score again.
     */
    public boolean isChanged = true;

    public Timer timer;
    public TimerTask timerTask;

    /**
     * Phrases completed in the current round; shown live and saved when time is up.
     */
    public int number = 0;
    /**
     * Round length in seconds, so 300 shows as 05:00; 60 when AppConstant.isDebug is set.
     */
    public int totalTime = 300;
    /**
     * Seconds left; each timer tick shows it and then decrements it.
     */
    public int cnt = 300;

    /**
     * Tracks whether hintView is visible; toggled by switchClick.
     */
    public boolean isHint = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phrase_challenge);

        // Orientation is fixed from AppConstant.directionValue: 0 gives portrait, any other value
        // gives landscape.
        if (AppConstant.directionValue == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        context = this;
        // cnt has to follow totalTime, or the first round would still count down from 300.
        if (AppConstant.isDebug){
            totalTime = 60;
            cnt = totalTime;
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

        // Shows the full round length before the countdown starts, e.g. 300 gives 05:00.
        timerView.setText(getStringTime(totalTime));

        et.addTextChangedListener(mTextWatcher);

        indexList = new ArrayList<>();
        phraseArray = PracticeState.studyPhrase;

        // Start dialog (value 0): position 0 starts the round, position 1 stops the timer and
        // closes the screen; other positions are ignored.
        dialog = new PhraseChallengeDialog(this, 0, R.style.dialog,
                new PhraseChallengeDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int position) {
                        if (position == 0) {
                            // Picks the phrase order and shows the first phrase before the
                            // countdown begins.
                            setData(phraseArray.length);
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

    /**
     * Shows the PracticeStateConstants.map entry for the current phrase; called each time text
     * changes.
     */
    public void hint() {
        String text0 = PracticeStateConstants.map.get(text);
        hintView.setText(text0);
    }

    public void switchClick(View view) {
        if (isHint) {
            isHint = false;
            hintView.setVisibility(View.GONE);
        } else {
            isHint = true;
            hintView.setVisibility(View.VISIBLE);
        }
    }

    public void play1(View view) {
        pview1.setVisibility(View.GONE);
        pview2.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds indexList from Utils.getNoRepeat(length, phraseArray.length) and shows the phrase
     * at the current index, which is 0 at the first start and after a restart.
     */
    public void setData(int length) {
        indexList = Utils.getNoRepeat(length, phraseArray.length);
        text = phraseArray[indexList.get(index)];
        textView.setText(text);
        hint();
    }

    /**
     * True only for one ASCII letter; strings of any other length never match.
     */
    public boolean isLetter(String strChar) {
        String pattern = "[a-zA-Z]";
        return Pattern.compile(pattern).matcher(strChar).matches();
    }

    /**
     * Ticks every 1000 ms starting now, with the work posted to the UI thread. Each tick shows cnt
     * and then decrements it; a tick that finds cnt at or below 0 stops the timer and sends
     * message 0 to mHandler. With cnt 300 the ticks show 05:00 down to 00:01, and the next tick
     * ends the round.
     */
    public void playTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cnt <= 0 && timer != null) {
                            stopTimer();
                            mHandler.sendEmptyMessage(0);
                        } else {
                            timerView.setText(getStringTime(cnt--));
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Cancels and clears both objects so later timer != null checks see the round as stopped; a
     * second call does nothing.
     */
    public void stopTimer() {
        if (timerTask != null && timer != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
        }
    }

    /**
     * Formats seconds as mm:ss: 300 gives 05:00 and 75 gives 01:15. Whole hours are dropped by %
     * 3600, so 3700 gives 01:40.
     */
    public String getStringTime(int cnt) {
        int time = cnt;
        int minute = time % 3600 / 60;
        int second = time % 60;
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void afterTextChanged(Editable s) {
            if (isChanged) {
                String string = s.toString();
                int len = string.length();

                // ss styles a copy of the phrase so the target line mirrors the colors of the
                // input.
                SpannableString ss = new SpannableString(text);
                // Empty input resets the whole target to black.
                if (len == 0) {
                    ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.setText(ss);
                } else if (len <= text.length() && !isLetter(string.substring(len - 1, len))) {
                    for (int i = 0; i < len; i++) {
                        // Each typed character is compared with the phrase at the same position: a
                        // match is colored hui and a mismatch red, on both the input and the
                        // target. With phrase 你好 and input 你号, position 0 turns hui and position 1
                        // red.
                        if (string.substring(i, i + 1).equals(text.substring(i, i + 1))) {
                            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(PhraseChallengeActivity.this, R.color.hui)), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(PhraseChallengeActivity.this, R.color.hui)), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(PhraseChallengeActivity.this, R.color.red)), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(PhraseChallengeActivity.this, R.color.red)), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    textView.setText(ss);
                }

                // A full match counts only while the timer runs; after time is up input is still
                // colored but not scored.
                if (string.equals(text)) {
                    if (timer != null) {
                        index += 1;
                        number += 1;
                        // Blocks the watcher for the 300 ms pause so one match is not counted
                        // twice.
                        isChanged = false;
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the round may have ended during the pause.
                                if (timer != null) {
                                    // Past the last phrase the round starts the list again.
                                    text = phraseArray[indexList.get(index % indexList.size())];
                                    textView.setText(text);
                                    numberView.setText(number + "个词组");
                                    // This clear runs while isChanged is still false, so the
                                    // watcher does not react to it.
                                    et.setText("");
                                    hint();
                                    isChanged = true;
                                    // Lowers the value kept through Utils.getCz/setCz by one per
                                    // completed phrase.
                                    Utils.setCz(Utils.getCz(context) - 1, context);
                                }
                            }
                        }, 300);
                    }
                }
            }
        }
    };

    /**
     * Current local time as yyyy-MM-dd HH:mm:ss, stored as the history row's timestamp.
     */
    public String getData() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Message 0 from the timer ends the round on the main looper.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    timerView.setText("00:00");
                    // Only a new best is stored; a tie keeps the old value and uploads nothing.
                    if (number > Utils.getMostPhrase(context)) {
                        Utils.setMostPhrase(number, context);
                        // Uploads the new best under key cizu only when a non-empty token exists;
                        // a toast reports an accepted upload or the failure message.
                        if (ApiClient.getToken(context).length() > 0) {
                                ApiClient.submitScore(context, "cizu", Utils.getMostPhrase(context), new ApiClient.JsonCb() {
                                    @Override
                                    public void onSuccess(JsonObject data) {
                                        boolean accepted = ApiClient.getBool(data, "accepted");
                                        if (accepted) {
                                            Utils.setToast("新纪录已上传", context);
                                        }
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        Utils.setToast("成绩上传失败：" + msg, context);
                                    }
                                });

                        }
                    }

                    // Must be set before the result dialog is shown, because its onCreate reads
                    // this value for the count text.
                    AppConstant.phraseNumber = number;
                    // Each finished round adds one row with its count and end time, which
                    // PhraseHistoryActivity lists.
                    PhraseHistoryData historyData = new PhraseHistoryData();
                    historyData.setNumber(number);
                    historyData.setData(getData());
                    historyData.save();
                    // Result dialog (value 1): 2 restarts, 3 opens history, 4 opens the ranking, 1
                    // stops and closes. History and ranking leave the dialog open, so it is still
                    // showing on return.
                    dialog = new PhraseChallengeDialog(context, 1, R.style.dialog, new PhraseChallengeDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int position) {
                            if (position == 2) {
                                number = 0;
                                index = 0;
                                recordView.setText("最多记录：" + Utils.getMostPhrase(context) + "个词组");
                                numberView.setText("0个词组");
                                cnt = totalTime;
                                timerView.setText(getStringTime(cnt));
                                // isChanged is lowered around the clear so the empty input does
                                // not reach the watcher.
                                isChanged = false;
                                et.setText("");
                                isChanged = true;
                                // Draws a new phrase order and restarts the countdown from the
                                // reset cnt.
                                setData(phraseArray.length);
                                playTimer();
                                if (dialog != null) {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (position == 3) {
                                context.startActivity(new Intent(context, PhraseHistoryActivity.class));
                            } else if (position == 4) {
                                context.startActivity(new Intent(context, RankActivity.class));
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

                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * A null or empty URL shows the tx drawable at once; otherwise Picasso loads the image,
     * showing zw while loading and tx on error, fitted to the view and tagged with the activity.
     */
    private void setImageView(String imgUrl) {
        if (imgUrl == null) {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
            return;
        } else if (imgUrl.equals("")) {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));
            return;
        }

        Picasso.get().load(imgUrl)
                .placeholder(R.mipmap.zw)
                .error(R.mipmap.tx)
                .fit()
                .tag(context).into(imageView);
    }


    public void playClick(View view) {
        startActivity(new Intent(context, VipActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so a best saved in the last round shows when the screen comes
        // back to the front.
        recordView.setText("最多记录：" + Utils.getMostPhrase(context) + "个词组");
    }

    public void goBack(View view) {
        stopTimer();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The timer is stopped before finishing so no later tick touches a closing screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            stopTimer();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick is posted after the activity is destroyed.
        stopTimer();
    }
}
