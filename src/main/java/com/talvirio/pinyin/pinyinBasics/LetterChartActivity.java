/*
 * Shows a pinyin chart whose cells play their sound when tapped, and can also play every sound in
 * order on a background thread. play() starts a thread that walks letterArray. For each entry it
 * resolves a raw resource named "sound_" plus the entry and plays it through the shared
 * mediaplayer field, one entry every 1300 ms. The isStop flag is shared by that thread and the UI.
 * Tapping a cell, going back or destroying the activity sets it, so the thread quits at its next
 * check. The thread sets it itself after the last entry, so play() can be started again.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.pinyin.R;

public class LetterChartActivity extends AppCompatActivity {
    public Activity context;
    public TextView playView;
    public TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinyin_chart);
        context = this;
        playView = findViewById(R.id.playView);
    }

    /**
     * View id of the cell currently highlighted; 0 means no cell has been tapped yet.
     */
    public int id = 0;

    /**
     * Entries double as resource name suffixes, so ü is written v here, matching the replacement
     * done in onClick.
     */
    public String[] letterArray = {"a", "o", "e", "i", "u", "v", "b", "p", "m", "f", "d", "t", "n", "l", "g", "k", "h", "j", "q", "x", "zh", "ch", "sh", "r", "z", "c", "s", "y", "w","ai","ei","ui","ao","ou","iu","ie","ve","er","an","en","in","un","vn","ang","eng","ing","ong","zhi","chi","shi","ri","zi","ci","si","wu","yi","yu","ye","yue","yuan","yin","yun","ying"};

    /**
     * True while no autoplay is running; play() does nothing unless it is true.
     */
    public boolean isStop = true;

    /** The thread of the latest play(); an older one still sleeping stops when it wakes. */
    public Thread playThread;

    public void play(View view) {
        if (isStop) {
            isStop = false;
            playThread = new Thread() {
                public void run() {
                    for (int i = 0; i < letterArray.length; i++) {
                        // Checked before each entry, so a stop request ends the loop before
                        // anything more is played.
                        if (isStop || playThread != this) {
                            break;
                        }
                        // Frees the previous entry's player first, so the field holds at most one
                        // player at a time.
                        ReleasePlayer();
                        // getIdentifier returns 0 when no resource has that name; a failing create
                        // is either caught or leaves mediaplayer null, and in both cases nothing
                        // plays for that entry.
                        Integer can_sounds = context.getResources().getIdentifier("sound_" + letterArray[i], "raw", "com.talvirio.pinyin");
                        try {
                            mediaplayer = MediaPlayer.create(context, can_sounds);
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
                        // Rechecked after starting, so a stop that arrives during this entry skips
                        // the 1300 ms wait.
                        if (isStop) {
                            break;
                        }
                        try {
                            Thread.sleep(1300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // After the final entry the thread clears the running state itself; a loop
                        // ended by break leaves isStop as it was.
                        if (i == letterArray.length - 1) {
                            isStop = true;
                        }
                    }
                }
            };
            playThread.start();
        }
    }

    public void onClick(View view) {
        // Ends any autoplay at its next check before the tapped cell plays.
        isStop = true;
        if (id != 0) {
            textView = findViewById(id);
            // Restores the previous cell's white text before the new one is highlighted.
            textView.setTextColor(Color.parseColor("#ffffff"));
        }
        id = view.getId();
        // A view's findViewById matches the view itself, so textView is the tapped cell.
        textView = view.findViewById(id);
        textView.setTextColor(Color.parseColor("#8B4513"));
        // For example a cell reading üe gives sound_ve; lowercasing makes capitalised labels
        // resolve to the same resource.
        String name = "sound_" + textView.getText().toString().replace("ü", "v").toLowerCase();
        Integer can_sounds = getResources().getIdentifier(name, "raw", "com.talvirio.pinyin");

        ReleasePlayer();
        mediaplayer = MediaPlayer.create(this, can_sounds);
        if (mediaplayer != null) {
            try {
                mediaplayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public MediaPlayer mediaplayer;

    /**
     * Each step has its own try, so a failure in stop or reset still lets release run; clearing
     * the field makes repeated calls do nothing.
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
        // Stops autoplay and the current sound before leaving.
        isStop = true;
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
        isStop = true;
        ReleasePlayer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press with no repeat closes the activity the same way as goBack; other keys keep
        // their default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            isStop = true;
            ReleasePlayer();
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
