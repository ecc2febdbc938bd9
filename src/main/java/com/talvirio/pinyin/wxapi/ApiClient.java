/*
 * Sends JSON requests over OkHttp to a base address from AppConstant and hands results back on the
 * main thread through JsonCb. Every call goes through request, which attaches a Bearer token from
 * the "api" preferences when one is stored. It then requires a JSON envelope whose code is 0
 * before passing the data object to onSuccess. The two login methods wrap the caller's callback so
 * that a returned token is saved before the caller runs, and later calls are then authenticated.
 * Static helpers read rank rows and single fields from JSON and return defaults instead of
 * throwing.
 */
package com.talvirio.pinyin.wxapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvirio.pinyin.app.AppConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * ApiClient：与后端交互的 HTTP 客户端
 *
 * 服务地址取自 AppConstant.apiBase（末尾的 / 会被去掉）。
 *
 * Token 自动管理：
 * - 登录成功后由 setToken() 同步到 SharedPreferences（"api" 的 "token"）
 * - 后续所有请求自动携带 Authorization: Bearer <token>
 */
public class ApiClient {

    private static final String TAG = "ApiClient";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * A single client serves every call, so all calls share its connection pool. Connecting may
     * take up to 10 seconds, and reading or writing up to 20 seconds each.
     */
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();
    /**
     * OkHttp runs its callbacks on its own threads, so every JsonCb result is posted through this
     * main-looper handler before it reaches the caller.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** 业务回调：成功返回 data JSON，失败返回错误信息 */
    public interface JsonCb {
        /**
         * Runs on the main thread with the envelope's data object. When data is absent or is not
         * an object, it receives an empty object instead.
         */
        void onSuccess(@NonNull JsonObject data);
        void onFailure(@NonNull String message);
    }

    /** 从常量读取基础地址，去掉末尾的 / */
    private static String baseUrl() {
        String u = AppConstant.apiBase;
        if (u == null || u.isEmpty()) {
            // 兜底：模拟器访问宿主 127.0.0.1 的常用映射地址
            u = "http://10.0.2.2:8080";
        }
        if (u.endsWith("/")) {
            u = u.substring(0, u.length() - 1);
        }
        return u;
    }

    /** 存取 JWT */
    public static void setToken(@NonNull Context ctx, @Nullable String token) {
        SharedPreferences sp = ctx.getSharedPreferences("api", Context.MODE_PRIVATE);
        // A null token is written as a removal, so getToken then returns "" and requests are sent
        // without Authorization.
        sp.edit().putString("token", token).apply();
    }

    public static @NonNull String getToken(@NonNull Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("api", Context.MODE_PRIVATE);
        // Returns "" when nothing is stored, and request treats that as no login.
        return sp.getString("token", "");
    }

    // ---------------- 通用请求 ----------------
    private static void request(final @NonNull Context ctx,
                                final @NonNull String method,
                                final @NonNull String path,
                                final @Nullable JsonObject jsonBody,
                                final @NonNull JsonCb cb) {
        // The path is appended as given, so it must start with /. rank passes a query string
        // through here.
        Request.Builder rb = new Request.Builder()
                .url(baseUrl() + path);
        // Only POST and PUT carry a body, and a null body is sent as {}. Any other method string,
        // including an unknown one, is sent as GET.
        if ("POST".equals(method)) {
            RequestBody body = RequestBody.create(jsonBody == null ? "{}": jsonBody.toString(), JSON_TYPE);
            rb.post(body);
        } else if ("PUT".equals(method)) {
            RequestBody body = RequestBody.create(jsonBody == null ? "{}": jsonBody.toString(), JSON_TYPE);
            rb.put(body);
        } else {
            rb.get();
        }
        String token = getToken(ctx);
        if (!token.isEmpty()) {
            rb.header("Authorization", "Bearer " + token);
        }

        // enqueue is asynchronous, so this method returns before either callback runs.
        HTTP.newCall(rb.build()).enqueue(new Callback() {
            // Connection failures, timeouts and cancellations all arrive here and are reported
            // with the exception message.
            @Override public void onFailure(@NonNull Call call, @NonNull IOException e) {
                postFail(cb, "网络错误："+ e.getMessage());
            }
            @Override public void onResponse(@NonNull Call call, @NonNull Response resp) {
                // try-with-resources closes the response on every path, early returns included.
                try (Response r = resp) {
                    ResponseBody rbody = r.body();
                    String s = rbody == null ? "" : rbody.string();
                    // Gson parses an empty body to JsonNull, which fails the object check below.
                    // Text that is not JSON throws and reaches the catch.
                    JsonElement root = new JsonParser().parse(s);
                    if (root==null || !root.isJsonObject()) { postFail(cb, "服务器返回异常"); return; }
                    JsonObject obj = root.getAsJsonObject();
                    // The HTTP status is not checked; only the body's code decides the outcome. A
                    // missing code counts as -1 and fails. Example: {"code":3} fails with "错误码 3"
                    // unless msg is present.
                    int code = obj.has("code") ? obj.get("code").getAsInt() : -1;
                    if (code != 0) {
                        String msg = obj.has("msg") ? obj.get("msg").getAsString() : ("错误码 " + code);
                        postFail(cb, msg);
                        return;
                    }
                    // A missing or non-object data field becomes an empty object, so onSuccess
                    // never receives null.
                    JsonObject data = (obj.has("data") && obj.get("data").isJsonObject())
                            ? obj.get("data").getAsJsonObject() : new JsonObject();
                    MAIN.post(new Runnable(){ @Override public void run(){ cb.onSuccess(data);} });
                } catch (Exception e) {
                    Log.w(TAG, "parse error", e);
                    postFail(cb, "数据解析失败");
                }
            }
        });
    }

    /**
     * Logs the message, then posts it to the main thread so callers never see a failure on an
     * OkHttp thread.
     */
    private static void postFail(final @NonNull JsonCb cb, final @NonNull String msg) {
        Log.w(TAG, "request failed: " + msg);
        MAIN.post(() -> cb.onFailure(msg));
    }

    // ---------------- 业务 API ----------------

    /** 拉取动态配置：/api/v1/config */
    public static void getConfig(@NonNull Context ctx, @NonNull JsonCb cb) {
        request(ctx, "GET", "/api/v1/config", null, cb);
    }

    /** 登录（微信 code）：/api/v1/auth/login */
    public static void loginWechat(@NonNull Context ctx, @Nullable String wechatCode, @NonNull JsonCb cb) {
        JsonObject b = new JsonObject();
        b.addProperty("provider", "wechat");
        // A null code is sent as an empty string rather than left out.
        b.addProperty("code", wechatCode == null ? "" : wechatCode);
        request(ctx, "POST", "/api/v1/auth/login", b, new JsonCb() {
            @Override public void onSuccess(@NonNull JsonObject data) {
                // The token is stored before the caller's onSuccess runs, so requests the caller
                // starts from that callback already carry it. This wrapper itself runs on the main
                // thread because request posts there.
                if (data.has("token")) setToken(ctx, data.get("token").getAsString());
                cb.onSuccess(data);
            }
            @Override public void onFailure(@NonNull String message) { cb.onFailure(message); }
        });
    }

    /**
     * Gathers device details at call time. Any field that cannot be read becomes "" instead of
     * stopping the report.
     */
    public static void reportCrash(@NonNull Context ctx, @Nullable String stack, @NonNull JsonCb cb) {
        JsonObject b = new JsonObject();
        b.addProperty("device_id", deviceId(ctx));
        b.addProperty("model", Build.BRAND + " " + Build.MODEL);
        b.addProperty("os_version", "Android " + Build.VERSION.RELEASE);
        b.addProperty("app_version", appVersion(ctx));
        b.addProperty("stack", stack == null ? "" : stack);
        request(ctx, "POST", "/api/v1/crash", b, cb);
    }

    private static String deviceId(@NonNull Context ctx) {
        try {
            // Reads the "android_id" secure setting. A null result or any exception gives "".
            String id = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
            return id == null ? "" : id;
        } catch (Exception ignored) { return ""; }
    }

    private static String appVersion(@NonNull Context ctx) {
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            String ver = pi.versionName == null ? "" : pi.versionName;
            // getLongVersionCode exists from API 28 (P), and its long value is cast to int; older
            // releases use versionCode. Example: versionName 1.2 with code 7 gives "1.2 (7)".
            int code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) pi.getLongVersionCode() : pi.versionCode;
            return ver + " (" + code + ")";
        } catch (Exception ignored) { return ""; }
    }

    /**
     * 通用登录：提交 provider（默认 device）及可选的 openid/nickname/avatar/device_id，
     * 请求 /api/v1/auth/login，成功后保存返回的 token。
     */
    public static void login(@NonNull Context ctx,
                             @Nullable String provider,
                             @Nullable String openid,
                             @Nullable String nickname,
                             @Nullable String avatar,
                             @Nullable String deviceId,
                             @NonNull JsonCb cb) {
        JsonObject b = new JsonObject();
        // A null provider becomes device. The other null arguments are left out of the body
        // instead of being sent empty.
        b.addProperty("provider", provider == null ? "device" : provider);
        if (openid != null) b.addProperty("openid", openid);
        if (nickname != null) b.addProperty("nickname", nickname);
        if (avatar != null) b.addProperty("avatar", avatar);
        if (deviceId != null) b.addProperty("device_id", deviceId);
        request(ctx, "POST", "/api/v1/auth/login", b, new JsonCb() {
            @Override public void onSuccess(@NonNull JsonObject data) {
                // The token is saved here before the caller runs, the same way as in loginWechat.
                if (data.has("token")) setToken(ctx, data.get("token").getAsString());
                cb.onSuccess(data);
            }
            @Override public void onFailure(@NonNull String message) { cb.onFailure(message); }
        });
    }

    /** 提交分数：/api/v1/score */
    public static void submitScore(@NonNull Context ctx, @NonNull String type, int value, @NonNull JsonCb cb) {
        JsonObject b = new JsonObject();
        b.addProperty("type", type);
        b.addProperty("value", value);
        request(ctx, "POST", "/api/v1/score", b, cb);
    }

    /** 排行榜：/api/v1/rank?type=...&limit=... */
    public static void rank(@NonNull Context ctx, @NonNull String type, int limit, @NonNull JsonCb cb) {
        // Example: type "idiom" and limit 20 give /api/v1/rank?type=idiom&limit=20. Both values
        // are inserted as given.
        String path = "/api/v1/rank?type=" + type + "&limit=" + limit;
        request(ctx, "GET", path, null, cb);
    }

    /** 我的档案：/api/v1/user/me */
    public static void me(@NonNull Context ctx, @NonNull JsonCb cb) {
        request(ctx, "GET", "/api/v1/user/me", null, cb);
    }

    // ---------------- 帮助：把服务器 rows 映射为 User 列表 ----------------

    /** 把排行榜返回的 rows 转为 User 列表：nickname→name; avatar→url; isIdiom 时分数写入 number2，否则写入 number1 */
    public static @NonNull List<User> parseRankRows(@Nullable JsonObject data, boolean isIdiom) {
        List<User> list = new ArrayList<>();
        // Missing data or a missing rows key gives an empty list. If rows is not an array, or a
        // row is not an object, the call throws, since nothing here catches it.
        if (data == null || !data.has("rows")) return list;
        JsonArray rows = data.getAsJsonArray("rows");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i).getAsJsonObject();
            User u = new User();
            u.setName(getStr(r, "nickname"));
            u.setOpenid(getStr(r, "openid"));
            u.setUrl(getStr(r, "avatar"));
            // Only one of number1 and number2 receives the score, and the other is set to 0.
            // Example: score 85 with isIdiom true gives number2 85 and number1 0.
            int score = r.has("score") ? r.get("score").getAsInt() : 0;
            if (isIdiom) {
                u.setNumber2(score);
                u.setNumber1(0);
            } else {
                u.setNumber1(score);
                u.setNumber2(0);
            }
            list.add(u);
        }
        return list;
    }

    /** JSON 取字符串（容错） */
    public static String getStr(@Nullable JsonObject o, @NonNull String key) {
        try {
            // A missing key, JSON null, or an object or array value all give "". A number comes
            // back as its text.
            if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
            return o.get(key).getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    /** JSON 取整型（容错） */
    public static int getInt(@Nullable JsonObject o, @NonNull String key, int def) {
        try {
            // Example: {"n":"12"} gives 12, because Gson parses numeric strings, while {"n":"x"}
            // gives def.
            if (o == null || !o.has(key) || o.get(key).isJsonNull()) return def;
            return o.get(key).getAsInt();
        } catch (Exception e) {
            return def;
        }
    }

    /** JSON 取布尔（容错） */
    public static boolean getBool(@Nullable JsonObject o, @NonNull String key) {
        try {
            // A string value is read with Boolean.parseBoolean, so "true" gives true and any other
            // text, or a number, gives false. Objects and arrays throw and give false.
            if (o == null || !o.has(key) || o.get(key).isJsonNull()) return false;
            return o.get(key).getAsBoolean();
        } catch (Exception e) {
            return false;
        }
    }
}
