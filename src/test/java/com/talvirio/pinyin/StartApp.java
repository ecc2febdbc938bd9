/*
 * Drives one full app start under Robolectric as a single test and saves what each Home tab looks
 * like. It waits for MyApplication's start-up thread, starts a BackendStub on a free port, points
 * the static AppConstant.apiBase at it, and builds the launcher activity named by the manifest's
 * launch intent. Robolectric never follows started activities, so the test moves control from
 * splash to Home itself: it accepts consent, pumps the looper until a token is stored, advances
 * the clock past the splash delay, and builds HomeActivity from the intent the splash recorded.
 * Each tab's decor view is then drawn into a PNG.
 */
package com.talvirio.pinyin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.HomeActivity;
import com.talvirio.pinyin.app.SplashActivity;
import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.stubs.BackendStub;
import com.talvirio.pinyin.wxapi.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on this machine: Robolectric is its host. It starts the backend stand-in,
 * launches the manifest's launcher activity, accepts the consent, lets the splash delay pass,
 * reaches HomeActivity and saves a screenshot of each tab to target/screens/.
 * Run it with: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Blocks until the start-up thread has ended, so the splash starts against a fully
        // initialised application.
        TestSupport.awaitStartup();
        System.out.println("application started: " + app.getClass().getName());
        BackendStub backend = new BackendStub(0, "stubs/config.properties");
        // apiBase is static and is read when requests are built, so it must point at the stub
        // before the splash is created.
        AppConstant.apiBase = backend.baseUrl();
        System.out.println("backend stand-in at " + backend.baseUrl());

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        System.out.println("launched " + launcher.getComponent().getClassName());
        // pay2 is the accepting button of the consent dialog; its click starts the device sign-in.
        ShadowDialog.getLatestDialog().findViewById(R.id.pay2).performClick();
        System.out.println("consent accepted");
        // The sign-in answer arrives from a worker thread, so the main looper is pumped until a
        // non-empty token has been saved.
        TestSupport.idleUntil(() -> !ApiClient.getToken(app).isEmpty());
        System.out.println("signed in with the device as " + Utils.getName(splash) + " (id " + Utils.getId(splash) + ")");
        // Advances the paused looper clock by 2000 ms, enough for the splash's delayed start of
        // Home to run.
        TestSupport.idleFor(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        System.out.println("splash delay passed, opened " + next.getComponent().getClassName());
        TestSupport.idleFor(600);
        // A dialog that Home shows after a short delay would cover every screenshot, so it is
        // closed first.
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();

        File dir = new File("target/screens");
        dir.mkdirs();
        BottomNavigationView nav = home.findViewById(R.id.navigationBar);
        // Menu item ids equal their index, so setSelectedItemId(i) shows tab i; tabText sets how
        // many tabs there are.
        for (int i = 0; i < home.tabText.length; i++) {
            nav.setSelectedItemId(i);
            TestSupport.idle();
            View root = home.getWindow().getDecorView();
            // setup has laid out the decor view, so its size is the screen size; a zero width or
            // height would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, "tab" + (i + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("tab " + home.tabText[i] + " shown, screenshot " + png.getPath());
        }
        backend.stop();
    }
}
