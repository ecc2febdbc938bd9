package com.talvirio.pinyin;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talvirio.pinyin.app.HomeActivity;

import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.Constants;
import com.talvirio.pinyin.englishPractice.EnglishWordResource;
import com.talvirio.pinyin.app.db.AppDatabase;
import com.talvirio.pinyin.stubs.BackendStub;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Shared test plumbing: waits for MyApplication's start-up thread, runs the main looper, and
 * after each test closes the database and empties what MyApplication fills (Robolectric gives
 * every test a fresh data folder and application, while static fields live on).
 */
public abstract class TestSupport {

    /** Waits until MyApplication's background start-up thread has finished. */
    public static void awaitStartup() throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            boolean running = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.isAlive() && t.getClass().getName().startsWith("com.talvirio.pinyin.app.MyApplication$")) running = true;
            }
            if (!running) return;
            Thread.sleep(20);
        }
        throw new AssertionError("MyApplication start-up did not finish");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until cond holds: OkHttp answers arrive from worker threads. */
    public static void idleUntil(java.util.function.BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            Thread.sleep(20);
            idle();
        }
    }

    /** Opens Home on the given tab, as the launcher does after the splash. */
    public static HomeActivity home(int tab) {
        // the one-time tip belongs to the first Home; later visits go without it
        RuntimeEnvironment.getApplication().getSharedPreferences("reward_tip", 0).edit().putBoolean("shown", true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigationBar)).setSelectedItemId(tab);
        idle();
        return home;
    }

    /** The activity the app started last, created as the system would. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the view with the given id in row pos of a list. */
    public static void tapRow(Activity a, int pos, int id) {
        RecyclerView rv = a.findViewById(R.id.re);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id).performClick();
        idle();
    }

    /** The WeChat app's part: the intent through which WeChat's SDK delivers a response. */
    public static Intent fromWeChat(Class<? extends Activity> to, BaseResp resp) throws Exception {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), to).putExtras(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int version = Build.VERSION.SDK_INT;
        Method checksum = Class.forName("com.tencent.mm.opensdk.channel.a.a").getDeclaredMethod("a", String.class, int.class, String.class);
        checksum.setAccessible(true);
        return intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", (byte[]) checksum.invoke(null, content, version, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", resp.getType());
    }

    /** Signs in through WeChat as the user the code names: the path LoginActivity starts. */
    public static void signIn(String code) throws Exception {
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        Activity entry = Robolectric.buildActivity(com.talvirio.pinyin.wxapi.WXEntryActivity.class,
                fromWeChat(com.talvirio.pinyin.wxapi.WXEntryActivity.class, resp)).setup().get();
        idleUntil(() -> com.talvirio.pinyin.app.Utils.getLogin(entry));
    }

    /** The backend stand-in of this test, on a free port of this machine. */
    protected BackendStub backend;

    /** Starts the backend stand-in and points the app at it. */
    protected BackendStub startBackend() throws Exception {
        backend = new BackendStub(0, "stubs/config.properties");
        AppConstant.apiBase = backend.baseUrl();
        return backend;
    }

    @After
    public void closeDatabase() throws Exception {
        if (backend != null) backend.stop();
        awaitStartup();
        Field f = AppDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        AppDatabase db = (AppDatabase) f.get(null);
        if (db != null) db.getOpenHelper().close();
        f.set(null, null);
        // MyApplication fills these at every start; a process starts it once, the tests once each
        for (java.util.List<String> l : java.util.Arrays.asList(Constants.ydList1, Constants.ydList2, Constants.ydList3,
                Constants.ydList4, Constants.ydList5, Constants.ydList6, Constants.yList, Constants.initialList,
                Constants.finalList, Constants.wholeSyllableList)) {
            l.clear();
        }
        EnglishWordResource.list.clear();
    }
}
