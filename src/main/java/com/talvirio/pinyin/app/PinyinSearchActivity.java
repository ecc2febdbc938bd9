/*
 * Converts typed Chinese text into per-character pinyin entries, shows them in a 6-column grid,
 * and can read the result aloud, spell one syllable, copy it, or save it as a favourite. The
 * screen has two modes, switched by isFinish: an input mode with the EditText, and a result mode
 * that the handler's message 2 turns on after the background conversion in setData. Worker threads
 * never touch views. They post numbered messages to the main-thread handler instead, and they
 * share the list, the adapter, the static Constants.bg and Constants.pn, and the static stop flags
 * isFullArticleReadAloud and isSpell.
 */
package com.talvirio.pinyin.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.db.Db;
import com.talvirio.pinyin.resources.Classical;
import com.talvirio.pinyin.resources.Domestic1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PinyinSearchActivity extends AppCompatActivity {
    /**
     * Static flags that the worker threads poll as stop signals: clearing isFullArticleReadAloud
     * ends the read-aloud loop at its next character, and clearing isSpell ends the spelling loop
     * at its next sound.
     */
    public static boolean isFullArticleReadAloud = true, isSpell = true;
    public static String str = "";
    public TextView chineseCharView, pinyinView, readAloudView, qxView, clearView;
    public ImageView readAloudImage;
    public EditText et;
    public Activity context;
    public String pinyin, chineseChar;
    public String spellText = "", spellNumber = "";
    public char[] chineseCharArray;
    public String[] pinyinArray;
    public List<PinyinData> list;
    public PinyinAdapter mAdapter;
    public RecyclerView mRecyclerView, resultView;
    public MediaPlayer mediaplayer;
    public QxDialog qx;
    public List<String> spellList;
    public ProgressDialog pd;
    public TextView numberView;
    public boolean isFinish = false;
    /**
     * 0 means no read-aloud is running and 1 means one is; onClick2 uses it to choose between
     * starting and stopping.
     */
    public int readAloudValue = 0;
    public boolean isDelete = false;
    public StringBuffer sbu = null;
    public LinearLayout view1, view2, polyphoneView;
    /**
     * Guards spellClick against overlapping runs: it is false while a spelling sequence plays and
     * is set back to true when that sequence ends.
     */
    public boolean iw = true;
    public List<FavoriteData> favoriteList;

    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // temp is the CharSequence handed to beforeTextChanged; each edit also saves the whole
            // field through Utils.setSearchContent, so the text survives leaving the screen.
            numberView.setText(temp.length() + "字");
            Utils.setSearchContent(et.getText().toString(), context);
        }
    };
    public String mstr = "";
    /**
     * Bound to the main looper so the threads started in setData, onClick2 and spellClick can
     * change views by sending message codes 0 to 5.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 0 shows the progress dialog with mstr, 1 reports a conversion failure, 2 switches to
            // result mode, 3 resets the read button, 4 redraws the grid, and 5 ends a full
            // read-aloud.
            if (msg.what == 0) {
                pd.setMessage(mstr);
                pd.show();
            } else if (msg.what == 1) {
                Utils.setToast("有生僻字，请删除再查询", context);
                try {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                isFinish = true;
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                et.setVisibility(View.GONE);
                resultView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // A new adapter is built on every search so the grid shows the list that setData
                // has just refilled.
                mAdapter = new PinyinAdapter(context, list, pinyinView, chineseCharView, polyphoneView);
                mRecyclerView.setAdapter(mAdapter);
                try {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 3) {
                readAloudImage.setBackgroundResource(R.mipmap.p);
                readAloudView.setText("开始朗读");
            } else if (msg.what == 4) {
                mAdapter.notifyDataSetChanged();
            } else if (msg.what == 5) {
                // A finished read-aloud rewinds the shared position to 0, so the next start begins
                // at the first character rather than after the last one.
                Constants.bg = 0;
                mRecyclerView.scrollToPosition(0);
                mAdapter.notifyDataSetChanged();
                readAloudImage.setBackgroundResource(R.mipmap.p);
                readAloudView.setText("开始朗读");
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinyin_search);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        et = findViewById(R.id.et);
        resultView = findViewById(R.id.re);
        chineseCharView = findViewById(R.id.chineseCharView);
        pinyinView = findViewById(R.id.pinyinView);
        polyphoneView = findViewById(R.id.polyphoneView);
        readAloudImage = findViewById(R.id.readAloudImage);
        readAloudView = findViewById(R.id.readAloudView);
        numberView = findViewById(R.id.numberView);
        clearView = findViewById(R.id.clearView);
        qxView = findViewById(R.id.qxView);

        context = this;
        Constants.bg = 0;
        isFullArticleReadAloud = true;
        isSpell = true;
        spellList = new ArrayList<>();
        list = new ArrayList<>();
        sbu = new StringBuffer();
        pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        // mRecyclerView and resultView both come from R.id.re.
        mRecyclerView = findViewById(R.id.re);
        // resultView and mRecyclerView are the same view (R.id.re), shown as a 6-column grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        // The banner is hidden on versions before Android 11; from Android 11 on it stays visible
        // until write permission and all-files access are both granted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            if (Utils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Environment.isExternalStorageManager()) {
                qxView.setVisibility(View.GONE);
            } else {
                qxView.setVisibility(View.VISIBLE);
            }
        } else {
            qxView.setVisibility(View.GONE);
        }
        // These checks run after the permission check and override it in order: a getPl value of 1
        // hides the banner, and debug builds always show it.
        if (Utils.getPl(context) == 1) {
            qxView.setVisibility(View.GONE);
        }
        if (AppConstant.isDebug) {
            qxView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when write permission is held and, from Android 11 on, all-files access is
     * also granted; whenever a check fails it opens the permission dialog before returning false.
     */
    public Boolean isOpenPermission() {
        if (!Utils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            setQx();
            return false;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            setQx();
            return false;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager() && Utils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return true;
            } else {
                return false;
            }
        }
        if (Utils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        } else {
            return false;
        }
    }

    public void setQx() {
        // Button codes from QxDialog: 0 closes the dialog and refreshes the banner, 1 asks for
        // write permission, and 2 opens the all-files access settings.
        qx = new QxDialog(context, R.style.dialog, new QxDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int b) {
                if (b == 0) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        if (Utils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Environment.isExternalStorageManager()) {
                            qxView.setVisibility(View.GONE);
                        } else {
                            qxView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        qxView.setVisibility(View.GONE);
                    }
                    dialog.dismiss();
                } else if (b == 1) {
                    // A stored value of 0 means the runtime request has not been refused yet;
                    // after a refusal, onRequestPermissionsResult stores 1, and later taps open
                    // the app details settings instead.
                    if (Utils.getPermissionWrite(context) == 0) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2001);
                    } else {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                } else if (b == 2) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                }
            }
        });
        qx.show();
    }

    public void setPolyphone() {
        createFolder();
        loadData();
    }

    public void createFolder() {
        if (Utils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Utils.createFolder(Constants.homePath);
        }
    }

    /**
     * If either dictionary file is missing, the "py" assets are copied into Constants.homePath,
     * and then both files are registered with PinyinHelper; failures are only printed, so
     * conversion goes on without the extra entries.
     */
    public void loadData() {
        if (Utils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (!Utils.fileIsExists(Constants.pinyinDict) || !Utils.fileIsExists(Constants.multiPinyinDict)) {
                try {
                    Utils.doCopy(getApplicationContext(), "py", Constants.homePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                PinyinHelper.addPinyinDict(Constants.pinyinDict);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                PinyinHelper.addMutilPinyinDict(Constants.multiPinyinDict);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the result to the clipboard as "char(pinyin) " for each Chinese character and the
     * bare character for any other. For example, entries 你, 好 and "!" give "你(ni) 好(hao) !", using
     * whatever pinyin each entry holds.
     */
    public void onClick1(View view) {
        sbu.delete(0, sbu.length());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPinyin().equals(" ")) {
                sbu.append(list.get(i).getChineseChar());
            } else {
                sbu.append(list.get(i).getChineseChar() + "(" + list.get(i).getPinyin() + ") ");
            }
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("拼音", sbu.toString());
        cm.setPrimaryClip(mClipData);
        Utils.setToast("已复制", context);
    }

    /**
     * The first tap starts a background read from Constants.bg to the end of the list, and a
     * second tap clears the stop flag. Because Constants.bg keeps the last position, a stopped
     * read resumes from that character.
     */
    public void onClick2(View view) {
        iw = true;
        if (readAloudValue == 0) {
            isFullArticleReadAloud = true;
            isSpell = false;
            readAloudValue = 1;
            readAloudImage.setBackgroundResource(R.mipmap.z);
            readAloudView.setText("停止朗读");
            new Thread() {
                @Override
                public void run() {
                    // Each step stores the position, passes the entry's pinyin to the adapter and
                    // asks for a redraw, then plays the raw resource named after Constants.pn,
                    // with ü written as v and in lower case, and waits one second.
                    for (int i = Constants.bg; i < list.size(); i++) {
                        if (!isFullArticleReadAloud) {
                            readAloudValue = 0;
                            handler.sendEmptyMessage(3);
                            return;
                        }
                        Constants.bg = i;
                        mAdapter.setPinyin(list.get(i).getPinyin());
                        handler.sendEmptyMessage(4);
                        if (Constants.pn != null) {
                            int identifier = context.getResources().getIdentifier(Constants.pn.replace("ü", "v").toLowerCase(), "raw", "com.talvirio.pinyin");
                            // When no resource matches, the character is skipped at once with no
                            // pause.
                            if (identifier != 0) {
                                ReleasePlayer();
                                Integer res = Integer.valueOf(identifier);
                                try {
                                    mediaplayer = MediaPlayer.create(context, res);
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
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    readAloudValue = 0;
                    handler.sendEmptyMessage(5);
                }
            }.start();
        } else {
            isFullArticleReadAloud = false;
            readAloudImage.setBackgroundResource(R.mipmap.p);
            readAloudView.setText("开始朗读");
        }
    }

    public void onClick3(View view) {
        // The exact text is looked up among stored favourites first, so each text is saved once.
        favoriteList = Db.where("content = ?", et.getText().toString()).find(FavoriteData.class);
        if (favoriteList.size() == 0) {
            FavoriteData f = new FavoriteData();
            f.setTime(getTime());
            // Texts longer than 11 characters get their first 10 characters plus "..." as the
            // name. An 11-character text keeps its full name.
            if (et.getText().toString().length() > 11) {
                f.setName(et.getText().toString().substring(0, 10) + "...");
            } else {
                f.setName(et.getText().toString());
            }
            f.setContent(et.getText().toString());
            f.save();
            Utils.setToast("已收藏", context);
        } else {
            Utils.setToast("已经收藏过了", context);
        }
    }

    public void onClick4(View view) {
        // Offers every reading PinyinHelper knows for the first character shown in
        // chineseCharView. Once a search has filled pinyinArray, the chosen reading replaces the
        // list entry at Constants.bg.
        char hz = chineseCharView.getText().toString().toCharArray()[0];
        final String[] strArr = PinyinHelper.convertToPinyinArray(hz);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择一个拼音");
        builder.setItems(strArr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pinyinView.setText(strArr[which]);
                if (pinyinArray != null) {
                    list.set(Constants.bg, new PinyinData(strArr[which], chineseCharView.getText().toString()));
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        builder.show();
    }

    /**
     * Plays the single syllable in Constants.pn once. It first stops any full read-aloud or
     * spelling by clearing both flags and releasing the player.
     */
    public void pronunciationClick(View view) {
        iw = true;
        if (Constants.pn != null) {
            isFullArticleReadAloud = false;
            isSpell = false;
            ReleasePlayer();
            int identifier = context.getResources().getIdentifier(Constants.pn.replace("ü", "v").toLowerCase(), "raw", "com.talvirio.pinyin");
            if (identifier != 0) {
                try {
                    mediaplayer = MediaPlayer.create(context, Integer.valueOf(identifier));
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
            } else {
                Utils.setToast("无读音", context);
            }
        }
    }

    public void spellClick(View view) {
        if (Constants.pn != null) {
            // The last character of Constants.pn is read as a tone digit, and only 1 to 4 are
            // spelled out.
            String str = Constants.pn.substring(Constants.pn.length() - 1, Constants.pn.length());
            if (!str.equals("1") && !str.equals("2") && !str.equals("3") && !str.equals("4")) {
                Utils.setToast("拼音为轻声，不提供拼读", context);
                return;
            }
        }
        if (iw) {
            iw = false;
            spellList.clear();
            if (Constants.pn != null) {
                isFullArticleReadAloud = false;
                isSpell = true;
                // Tone 1 maps to no digit in the sound names, so "ma1" gives spellNumber "" and
                // spellText "ma".
                spellNumber = Constants.pn.substring(Constants.pn.length() - 1, Constants.pn.length());
                if (spellNumber.equals("1") || spellNumber.equals("5")) {
                    spellNumber = spellNumber.replace("1", "").replace("5", "");
                }
                spellText = Constants.pn.replace("1", "").replace("2", "").replace("3", "").replace("4", "").replace("5", "");
                // Syllables outside wholeSyllableList are split into an initial sound, an optional
                // medial, a final with the tone digit, and then the whole syllable.
                if (!Constants.wholeSyllableList.contains(spellText)) {
                    // After j, q and x, the u is rewritten as v so the matching sound names are
                    // used. For example, "jue2" becomes "jve" (length 3) and plays sound_j,
                    // sound_ve2, then jue2, while "juan4" becomes "jvan" and plays sound_j,
                    // sound_v, sound_an4, then juan4.
                    if (spellText.length() >= 2 && (spellText.substring(0, 2).equals("ju") || spellText.substring(0, 2).equals("qu") || spellText.substring(0, 2).equals("xu"))) {
                        spellText = spellText.replace("ju", "jv").replace("qu", "qv").replace("xu", "xv");
                        if (spellText.length() == 2) {
                            spellList.add("sound_" + spellText.substring(0, 1));
                            spellList.add("sound_" + spellText.substring(1, 2) + spellNumber);
                            spellList.add(Constants.pn);
                        } else if (spellText.length() == 3) {
                            spellList.add("sound_" + spellText.substring(0, 1));
                            spellList.add("sound_" + spellText.substring(1, 3) + spellNumber);
                            spellList.add(Constants.pn);
                        } else if (spellText.length() == 4) {
                            spellList.add("sound_" + spellText.substring(0, 1));
                            spellList.add("sound_" + spellText.substring(1, 2));
                            spellList.add("sound_" + spellText.substring(2, 4) + spellNumber);
                            spellList.add(Constants.pn);
                        }
                    } else if (Constants.initialList.contains(spellText.substring(0, 2))) {
                        if (Constants.finalList.contains(spellText.substring(2, spellText.length()))) {
                            spellList.add("sound_" + spellText.substring(0, 2));
                            spellList.add("sound_" + spellText.substring(2, spellText.length()) + spellNumber);
                            spellList.add(Constants.pn);
                        } else {
                            spellList.add("sound_" + spellText.substring(0, 2));
                            spellList.add("sound_" + spellText.substring(2, 3));
                            spellList.add("sound_" + spellText.substring(3, spellText.length()) + spellNumber);
                            spellList.add(Constants.pn);
                        }
                    } else {
                        // With a one-letter initial the same split applies. For example, if
                        // finalList holds "ao", "hao3" plays sound_h, sound_ao3, then hao3.
                        if (Constants.finalList.contains(spellText.substring(1, spellText.length()))) {
                            spellList.add("sound_" + spellText.substring(0, 1));
                            spellList.add("sound_" + spellText.substring(1, spellText.length()) + spellNumber);
                            spellList.add(Constants.pn);
                        } else {
                            spellList.add("sound_" + spellText.substring(0, 1));
                            spellList.add("sound_" + spellText.substring(1, 2));
                            spellList.add("sound_" + spellText.substring(2, spellText.length()) + spellNumber);
                            spellList.add(Constants.pn);
                        }
                    }
                    ReleasePlayer();
                    new Thread() {
                        @Override
                        public void run() {
                            // The sounds play 1.3 seconds apart. The loop stops early if isSpell
                            // is cleared, and iw only becomes true again once the last sound has
                            // been reached.
                            for (int i = 0; i < spellList.size() && isSpell; i++) {
                                ReleasePlayer();
                                int identifier = context.getResources().getIdentifier(spellList.get(i).replace("ü", "v").toLowerCase(), "raw", "com.talvirio.pinyin");
                                Integer res = Integer.valueOf(identifier);
                                try {
                                    mediaplayer = MediaPlayer.create(context, res.intValue());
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
                                if (i == spellList.size() - 1) {
                                    iw = true;
                                }
                            }
                        }
                    }.start();
                } else {
                    // A whole syllable is played as one sound named "sound_" plus the syllable and
                    // its tone digit, on the main thread.
                    ReleasePlayer();
                    String str = "sound_" + spellText + spellNumber;
                    String resName = str.replace("ü", "v").toLowerCase();
                    int identifier = getResources().getIdentifier(resName, "raw", "com.talvirio.pinyin");
                    Integer res = Integer.valueOf(identifier);
                    try {
                        mediaplayer = MediaPlayer.create(context, res.intValue());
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
                    iw = true;
                }
            } else {
                iw = true;
                Utils.setToast("无拼读", context);
            }
        }
    }

    public void searchClick(View view) {
        // The extra dictionaries are loaded only on Android 11 and later, and only when storage
        // access is complete.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && Utils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Environment.isExternalStorageManager()) {
            setPolyphone();
        }
        Utils.setSearchContent(et.getText().toString(), context);
        clearView.setVisibility(View.GONE);
        // Lowers the count stored by Utils.setCxNumber by one on each search.
        Utils.setCxNumber(Utils.getCxNumber(context) - 1, context);
        setData();
    }

    public String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Stop, reset and release each sit in their own try block, so a failure in one still lets the
     * later ones run. The field is then nulled, so callers can test it before reuse.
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

    public void setData() {
        // Plain spaces, newlines and full-width ideographic spaces are removed before conversion,
        // so input made only of them counts as empty.
        final String strReplace = et.getText().toString().trim().replace(" ", "").replace("\n", "").replace("　", "");
        if (strReplace.equals("")) {
            Utils.setToast("请输入文字", context);
        } else {
            Constants.bg = 0;
            isDelete = true;
            readAloudValue = 0;
            mstr = "正在查询中...";
            handler.sendEmptyMessage(0);
            new Thread() {
                @Override
                public void run() {
                    chineseChar = strReplace;
                    pinyin = null;
                    try {
                        // Two characters are swapped for others only in the string given to the
                        // converter, which changes their readings while the list still shows the
                        // typed characters. The separator string lets the result be split back
                        // into one entry per character.
                        pinyin = PinyinHelper.convertToPinyinString(chineseChar.replace("呱", "瓜").replace("著", "住"), "어");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null result, whether returned or caused by an exception, sends message 1
                    // and leaves the previous list untouched.
                    if (pinyin == null) {
                        handler.sendEmptyMessage(1);
                    } else {
                        list.clear();
                        pinyinArray = pinyin.split("어");
                        chineseCharArray = chineseChar.toCharArray();
                        // pinyinArray is read at the same index as the character, so the code
                        // expects one separated entry per input character. Non-Chinese characters
                        // get " " as their pinyin, which onClick1 relies on.
                        for (int i = 0; i < chineseCharArray.length; i++) {
                            if (ChineseHelper.isChinese(chineseCharArray[i])) {
                                list.add(new PinyinData(pinyinArray[i], "" + chineseCharArray[i]));
                            } else {
                                list.add(new PinyinData(" ", "" + chineseCharArray[i]));
                            }
                        }
                        handler.sendEmptyMessage(2);
                    }
                }
            }.start();
        }
    }

    public void clearClick(View view) {
        et.setText("");
        numberView.setText("0字");
        Utils.setSearchContent("", context);
    }

    public void favoriteClick(View view) {
        Utils.setSearchContent(et.getText().toString(), context);
        context.startActivity(new Intent(context, FavoriteActivity.class));
    }

    /**
     * In result mode this goes back to input mode and stops playback. Otherwise it saves the typed
     * text and closes the screen. onKeyDown does the same for the back key.
     */
    public void goBack(View view) {
        if (isFinish) {
            isFullArticleReadAloud = false;
            ReleasePlayer();
            isFinish = false;
            clearView.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            et.setVisibility(View.VISIBLE);
            resultView.setVisibility(View.GONE);
            et.requestFocus();
        } else {
            AppConstant.isDian = false;
            Utils.setSearchContent(et.getText().toString(), context);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In result mode the visible result is left alone when the screen resumes.
        if (isFinish) {
            return;
        }
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.GONE);
        et.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
        // The saved text is restored before the watcher is attached, so restoring it does not
        // trigger another save.
        et.setText(Utils.getSearchContent(context));
        et.requestFocus();
        et.addTextChangedListener(mTextWatcher);
        numberView.setText(et.getText().toString().length() + "字");
        // Posting the selection moves the cursor to the end after the new text has been laid out.
        et.post(new Runnable() {
            @Override
            public void run() {
                et.setSelection(et.getText().length());
            }
        });
    }

    public String getNewDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isFinish) {
                isFullArticleReadAloud = false;
                ReleasePlayer();
                isFinish = false;
                clearView.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                et.setVisibility(View.VISIBLE);
                resultView.setVisibility(View.GONE);
                et.requestFocus();
            } else {
                AppConstant.isDian = false;
                Utils.setSearchContent(et.getText().toString(), context);
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void qxClick(View view) {
        isOpenPermission();
    }

    /**
     * Writes the text to the export_user folder under the external storage root with
     * OutputStreamWriter's default charset, and shows a toast whether it succeeds or fails.
     */
    private void saveTextToFile(String text, String fileName) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/export_user/" + fileName));
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            outputStreamWriter.append(text);
            outputStreamWriter.close();
            fileOutputStream.close();
            Toast.makeText(this, "File Saved Successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error Saving File", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Logs for each Domestic1.gnArray entry whether its third "#;;#" field has a Latin letter or a
     * space. The index is logged only when it does.
     */
    public void setzk() {
        for (int i = 0; i < Domestic1.gnArray.length; i++) {
            boolean contains = containsLetterOrSpace(Domestic1.gnArray[i].split("#;;#")[2]);
            if (contains) {
                Log.i("dede", contains + "------" + i);
            } else {
                Log.i("dede", contains + "");
            }
        }
    }

    public boolean containsLetterOrSpace(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        // 检查是否包含英文字母或空格
        return input.matches(".*[a-zA-Z].*") || input.contains(" ");
    }


    /**
     * Builds one ",!name#;;#E<n>#;;#text!" record per Classical.wywArray entry from its first and
     * third "-" fields, where n is the index plus 7 (so the first entry is E7), then saves them
     * all to wyw.txt.
     */
    public void setGs() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < Classical.wywArray.length; i++) {
            stringBuffer.append(",!" + Classical.wywArray[i].split("-")[0] + "#;;#E" + (i + 7) + "#;;#" + Classical.wywArray[i].split("-")[2] + "!");
        }

        saveTextToFile(stringBuffer.toString(), "wyw.txt");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2001) {
            // An empty result array or a refusal is stored as 1, which sends later requests from
            // QxDialog button 1 to the app details settings.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Utils.setPermissionWrite(1, context);
            }
        }
    }
}
