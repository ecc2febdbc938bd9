/*
 * Tests the launch path from SplashActivity to HomeActivity against a BackendStub that setUp
 * starts: consent accepted and refused, device sign-in, the remote config being applied, crash
 * reports queued by CrashReporter, and Home's four tabs. launch() builds the splash from the
 * manifest's launch intent, as the system would. The agree preferences hold the consent flag,
 * which decides whether the dialog shows; the api preferences hold the signed-in account. Because
 * Robolectric only records started activities, tests read the splash's next intent after advancing
 * the clock past its 2000 ms delay.
 */
package com.talvirio.pinyin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.TestSupport;
import com.talvirio.pinyin.stubs.BackendStub;
import com.talvirio.pinyin.wxapi.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends TestSupport {

    Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        awaitStartup();
        startBackend();
    }

    private SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        return c.get();
    }

    @Test
    public void firstLaunchWithConsentSignsInAndOpensHome() throws Exception {
        SplashActivity splash = launch();
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.pay2).performClick();
        // The sign-in and config answers arrive from worker threads, so this waits for both the
        // token and the configured notice before any assertion reads them.
        idleUntil(() -> !ApiClient.getToken(app).isEmpty() && AppConstant.notice.equals("欢迎使用拼音打字练习"));

        SharedPreferences api = app.getSharedPreferences("api", Context.MODE_PRIVATE);
        // A device sign-in names the account with a fixed prefix and eight digits.
        assertTrue(api.getString("nickname", "").matches("字员\\d{8}"));
        // usersByToken ties the stored token back to the account the stub created, so the local
        // copies can be compared field by field.
        BackendStub.User user = backend.usersByToken.get(ApiClient.getToken(app));
        assertEquals(api.getString("nickname", ""), user.nickname);
        assertEquals(user.openid, Utils.getOpenid(splash));
        assertEquals(user.nickname, Utils.getName(splash));
        assertEquals(Integer.valueOf(user.id), Utils.getId(splash));
        // A device sign-in does not set the login flag.
        assertFalse(Utils.getLogin(splash));
        // the remote config is applied
        assertEquals("support000000;;", AppConstant.linkText);
        assertEquals("会员开通后多久到账？;付款后立即到账，未到账请联系客服", AppConstant.questionText1);
        // The stub's config offers no update here; ShellTest sets latest_version to get one.
        assertFalse(AppConstant.isUp);

        idleFor(2000);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself once Home is started.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingConsentClosesTheApp() throws Exception {
        SplashActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay1).performClick();
        assertTrue(splash.isFinishing());
        // 3000 ms is past the 2000 ms splash delay, so a null next activity shows that none was
        // ever scheduled.
        idleFor(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Refusal leaves the consent flag at 0, so the next launch asks again.
        assertEquals(0, Utils.getAgree(app.getSharedPreferences("agree", Context.MODE_PRIVATE)));
    }

    /**
     * Recurses frames times before throwing, so the trace holds at least that many frames.
     */
    private static void deep(int frames) {
        if (frames == 0) throw new IllegalStateException("测试崩溃");
        deep(frames - 1);
    }

    @Test
    public void laterLaunchSkipsConsentAndSendsQueuedCrash() throws Exception {
        Utils.setAgree(1, app.getSharedPreferences("agree", Context.MODE_PRIVATE));
        // a crash caught by CrashReporter is queued for the next launch
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        // install is given the application context; each crash runs on its own thread, and join
        // waits for it to be handled before the next starts.
        CrashReporter.install(app);
        // thrown thirty frames deep, as an ordinary crash is; three before the next launch
        for (int i = 0; i < 3; i++) {
            Thread crashing = new Thread(() -> deep(30));
            crashing.start();
            crashing.join();
        }

        SplashActivity splash = launch();
        // The stored consent flag of 1 skips the dialog.
        assertNull(ShadowDialog.getLatestDialog());
        idleUntil(() -> !backend.crashes.isEmpty());
        assertTrue(backend.crashes.get(0).contains("测试崩溃"));
        // More than 30 parts split on frame separators shows the deep frames were kept in the
        // report.
        assertTrue(backend.crashes.get(0).split("\n\tat ").length > 30);
        // each queued report keeps its header
        assertEquals(3, backend.crashes.get(0).split("time: ", -1).length - 1);
        idleFor(2000);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeSwitchesBetweenItsFourTabs() throws Exception {
        // Built directly rather than through home(), so the tip preference stays unset and the
        // first-Home tip still appears below.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationView nav = home.findViewById(R.id.navigationBar);
        assertEquals(4, nav.getMenu().size());
        Class<?>[] tabs = {Fragment1.class, Fragment2.class, Fragment3.class, Fragment4.class};
        // Menu item ids equal their index, so setSelectedItemId(i) selects item i and its
        // fragment.
        for (int i = 3; i >= 0; i--) {
            nav.setSelectedItemId(i);
            idle();
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            assertEquals(tabs[i], shown.getClass());
            assertEquals(new String[]{"首页", "学习", "挑战", "我的"}[i], nav.getMenu().getItem(i).getTitle());
        }
        // the tip shows once on the first Home
        idleFor(600);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardDialog);
    }
}
