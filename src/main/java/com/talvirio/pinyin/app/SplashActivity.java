/*
 * Runs the launch screen. It first checks a stored agreement flag: if the user has not agreed, a
 * dialog asks for consent, and declining closes the app. Once there is consent, initAfterAgree
 * starts two asynchronous calls. One fetches remote config into AppConstant; the other does a
 * device login that stores user data through Utils. After delay ms it posts message 1 to MHandler,
 * which works out VIP expiry and opens HomeActivity. This navigation does not wait for either
 * call, so a call that returns after the delay only updates the shared state that later screens
 * read. onDestroy drops any pending post so a closed splash cannot start Home.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.wxapi.ApiClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class SplashActivity extends AppCompatActivity {

    public Activity context;
    public String[] temp = null, setValueArray;
    /**
     * Wait in milliseconds between starting the background calls and moving to HomeActivity.
     */
    public int delay = 2000;
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;

        // 用户同意协议前先弹窗等待用户操作，同意后才拉在线配置、申请设备标识；不同意就退出 App。
        if (Utils.getAgree(getSharedPreferences("agree", MODE_PRIVATE)) == 0) {
            AgreementDialog dialog = new AgreementDialog(this, R.style.dialog,
                    new AgreementDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                            if (confirm) {
                                // The agreement is stored before initialization, so later launches
                                // take the else branch and skip the dialog.
                                Utils.setAgree(1, getSharedPreferences("agree", MODE_PRIVATE));
                                initAfterAgree();
                            } else {
                                finish();
                            }
                        }
                    });
            dialog.show();
        } else {
            initAfterAgree();
        }
    }

    /**
     * setData and ensureDeviceLogin only start their requests; the delayed message is posted right
     * after, whatever those requests return.
     */
    private void initAfterAgree() {
        setData();
        ensureDeviceLogin();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MHandler.sendEmptyMessage(1);
            }
        }, delay);
    }

    /**
     * Never runs in debug builds. The pl flag is set to 1 in any of three cases: the argument is
     * false, development settings are enabled, or onEvaluateInputViewShown returns false. The
     * method never resets it to 0. Whenever the stored flag ends up as 1, today's date is saved
     * with it, including when it was already 1 before the call.
     */
    public void setPl(boolean isAdb) {
        if (AppConstant.isDebug) return;
        if (!isAdb) {
            Utils.setPl(1, context);
        }
        if (isAdb(context)) {
            Utils.setPl(1, context);
        }
        if (!onEvaluateInputViewShown()) {
            Utils.setPl(1, context);
        }
        if (Utils.getPl(context) == 1) {
            Utils.setPlDate(getNewDate(), context);
        }
    }

    public Handler MHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled; the expiry check runs before HomeActivity starts, so
            // AppConstant.isExpired is already set when Home opens.
            if (msg.what == 1) {
                getVipData();
                goToMainActivity();
            }
        }
    };

    public void goToMainActivity() {
        startActivity(new Intent(context, HomeActivity.class));
        finish();
    }

    /** 启动时如果没有 token，自动用设备 ID 登录换 token。 */
    public void ensureDeviceLogin() {
        // The crash flush runs on every launch, before the token check that may return early.
        CrashReporter.flush(this);
        if (!ApiClient.getToken(this).isEmpty()) return;

        final String nickname = obtainNickname();
        String deviceId = obtainDeviceId();
        // Login happens only when no token is stored, and it uses the "device" type with the
        // locally kept nickname and device ID.
        ApiClient.login(this, "device", null, nickname, null, deviceId, new ApiClient.JsonCb() {
            @Override
            public void onSuccess(JsonObject data) {
                if (data.has("user") && data.get("user").isJsonObject()) {
                    JsonObject user = data.getAsJsonObject("user");
                    Utils.setOpenid(ApiClient.getStr(user, "openid"), context);
                    Utils.setName(ApiClient.getStr(user, "nickname"), context);
                    Utils.setOid(String.valueOf(ApiClient.getInt(user, "id", 0)), context);
                    int bestCizu = ApiClient.getInt(user, "best_cizu", 0);
                    int bestChengyu = ApiClient.getInt(user, "best_chengyu", 0);
                    // Best scores only ever go up: with a server value of 30 and a local 25 the
                    // local value becomes 30, and with a server value of 20 the local 25 stays.
                    if (bestCizu > Utils.getMostPhrase(context)) {
                        Utils.setMostPhrase(bestCizu, context);
                    }
                    if (bestChengyu > Utils.getMostIdiom(context)) {
                        Utils.setMostIdiom(bestChengyu, context);
                    }
                }
                Log.i("dddd", "device login ok");
            }

            @Override
            public void onFailure(String msg) {
                Log.i("dddd", "device login failed: " + msg);
            }
        });
    }

    /** 昵称：首次生成「字员」+ 8 位随机数字，本地保存。 */
    private String obtainNickname() {
        SharedPreferences prefs = getSharedPreferences("api", MODE_PRIVATE);
        String saved = prefs.getString("nickname", "");
        if (!saved.isEmpty()) return saved;
        // nextInt(100000000) gives 0 to 99999999, and zero-padding to eight digits turns 42 into
        // "00000042". The generated name is saved and reused from then on.
        String id = "字员" + String.format(Locale.CHINA, "%08d", new Random().nextInt(100000000));
        prefs.edit().putString("nickname", id).apply();
        return id;
    }

    /** 设备 ID：优先取 ANDROID_ID，其次本地缓存兜底。 */
    private String obtainDeviceId() {
        try {
            // ANDROID_ID is tried first. Only when it is null, empty or throws does the method
            // fall back to an ID cached in the "api" preferences.
            String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id != null && !id.isEmpty()) return id;
        } catch (Exception e) {
            Log.e("yiqi", "err", e);
        }
        SharedPreferences prefs = getSharedPreferences("api", MODE_PRIVATE);
        String saved = prefs.getString("device_id", "");
        if (!saved.isEmpty()) return saved;
        // The generated ID is "a", then the current time in hex, then a random long in hex.
        // toHexString treats negative longs as unsigned, so the ID never contains a minus sign.
        String id = "a" + Long.toHexString(System.currentTimeMillis()) + Long.toHexString(new Random().nextLong());
        prefs.edit().putString("device_id", id).apply();
        return id;
    }

    public void getVipData() {
        // The check is skipped when the expiry month is 100 or the stored expiry date is "0"; in
        // those cases isExpired keeps its current value.
        if (Utils.getExpireMonth(context) == 100 || Utils.getExpireDate(context).equals("0")) return;
        long expire = 0, now = 0;
        // Dropping the hyphens from yyyy-MM-dd gives a yyyyMMdd number, and these numbers compare
        // in calendar order. If parsing fails, the value stays 0.
        try { expire = Long.parseLong(Utils.getExpireDate(context).replace("-", "")); } catch (NumberFormatException ignored) {}
        try { now = Long.parseLong(getNewDate().replace("-", "")); } catch (NumberFormatException ignored) {}
        // The comparison is strict, so an expiry date equal to today does not count as expired.
        AppConstant.isExpired = (now - expire) > 0;
    }

    public String getNewDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis()));
    }

    public boolean onEvaluateInputViewShown() {
        Configuration config = getResources().getConfiguration();
        // Returns true when the device reports no keyboard or its hardware keyboard is hidden.
        return config.keyboard == Configuration.KEYBOARD_NOKEYS ||
                config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES;
    }

    public boolean isAdb(Activity activity) {
        // Returns true when the development-settings value is non-zero; if the setting is missing,
        // the default 0 makes it false.
        return Settings.Secure.getInt(activity.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public void setData() {
        ApiClient.getConfig(this, new ApiClient.JsonCb() {
            @Override
            public void onSuccess(JsonObject d) {
                AppConstant.upVersion = ApiClient.getInt(d, "latest_version", 0);
                AppConstant.upName = ApiClient.getStr(d, "latest_version_name");
                AppConstant.upUrl = ApiClient.getStr(d, "update_url");
                AppConstant.upText = ApiClient.getStr(d, "update_note");
                AppConstant.upType = ApiClient.getStr(d, "update_type");
                // An empty or missing update type falls back to "2".
                if (AppConstant.upType == null || AppConstant.upType.isEmpty()) {
                    AppConstant.upType = "2";
                }

                int curVc = Utils.getVersionCode(context);
                // An update is flagged only when the server version is strictly greater than the
                // installed version code.
                AppConstant.isUp = AppConstant.upVersion > curVc;
                AppConstant.isUpForce = ApiClient.getBool(d, "force_update");

                AppConstant.hideValue = ApiClient.getStr(d, "hide_value");
                AppConstant.setValue = ApiClient.getStr(d, "set_value");

                String n = ApiClient.getStr(d, "notice");
                // The notice is replaced only by a non-empty value, and field 5 of setValue can
                // replace it again further down.
                if (n != null && !n.isEmpty()) {
                    AppConstant.notice = n;
                }

                if (d.has("kefu") && d.get("kefu").isJsonObject()) {
                    JsonObject kf = d.getAsJsonObject("kefu");
                    String w = ApiClient.getStr(kf, "wechat");
                    String q = ApiClient.getStr(kf, "qq");
                    String e = ApiClient.getStr(kf, "email");
                    if (notBlank(w) || notBlank(q) || notBlank(e)) {
                        // Contact text is joined as "wechat;qq;email" with null parts left empty.
                        // It is written only if at least one part is not blank, and field 9 of
                        // setValue can override it later.
                        AppConstant.linkText = (w == null ? "" : w) + ";" + (q == null ? "" : q) + ";" + (e == null ? "" : e);
                    }
                }

                // setValue 是 # 分隔的配置字符串。
                if (AppConstant.setValue != null && !AppConstant.setValue.isEmpty()) {
                    // String.split drops trailing empty fields, so a value such as one ending in
                    // "#" can yield fewer than 14 fields; then none of the indexed fields are
                    // applied.
                    setValueArray = AppConstant.setValue.split("#");
                    if (setValueArray.length >= 14) {
                        String adArrayStr = setValueArray[2];
                        String priceArrayStr = setValueArray[3];
                        if (adArrayStr != null && !adArrayStr.isEmpty())     AppConstant.adArray = adArrayStr.split(";");
                        if (priceArrayStr != null && !priceArrayStr.isEmpty()) AppConstant.price = priceArrayStr.split(";");

                        if (notBlank(setValueArray[0])) AppConstant.adType = setValueArray[0];
                        if (notBlank(setValueArray[1])) AppConstant.adShow = setValueArray[1];
                        if (notBlank(setValueArray[4])) AppConstant.shareUrl = setValueArray[4];
                        if (notBlank(setValueArray[5])) AppConstant.notice = setValueArray[5];
                        if (notBlank(setValueArray[6])) AppConstant.linkShow = setValueArray[6];
                        AppConstant.questionText1 = setValueArray[7];
                        AppConstant.questionText2 = setValueArray[8];
                        String lt = setValueArray[9];
                        // The text from field 9 is used only if something other than semicolons
                        // remains, so ";;" is ignored.
                        if (notBlank(lt) && notBlank(lt.replace(";", ""))) AppConstant.linkText = lt;
                        AppConstant.xuValue = setValueArray[10];
                        AppConstant.navigationValue = setValueArray[11];
                        AppConstant.payValue = setValueArray[12];
                        if (notBlank(setValueArray[13])) AppConstant.lxValue = setValueArray[13];
                    }
                    // Ad hiding is checked only inside the non-empty setValue branch. hideAd
                    // becomes true when codeHideValue matches any semicolon-separated entry, and
                    // this code never sets it back to false.
                    if (AppConstant.hideValue != null && !AppConstant.hideValue.equals("0") && !AppConstant.hideValue.isEmpty()) {
                        temp = AppConstant.hideValue.split(";");
                        for (String v : temp) {
                            if (AppConstant.codeHideValue.equals(v)) {
                                AppConstant.hideAd = true;
                                break;
                            }
                        }
                    }
                }

                Log.i("dddd", "config loaded, setValue=" + AppConstant.setValue);
            }

            @Override
            public void onFailure(String msg) {
                Log.i("dddd", "config failed: " + msg);
            }
        });
    }

    private static boolean notBlank(String s) {
        if (s == null) return false;
        String t = s.trim();
        // A value counts as blank when it is null, whitespace, "null" in any letter case, or "无".
        return !t.isEmpty() && !t.equalsIgnoreCase("null") && !t.equals("无");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that is gone opens no Home.
        handler.removeCallbacksAndMessages(null);
        // Both handlers are cleared so that neither the delayed runnable nor an already queued
        // message 1 can run after destruction.
        MHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed, so the splash cannot be left with these keys while it waits.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
