/*
 * Tests the screens around the exercises: the profile tab, settings and legal pages, customer
 * service, update offers, sharing, the tip dialog, the key click sound and other apps' store
 * pages. signedIn writes a logged-in account through Utils onto a Home opened on tab 0;
 * launchWithUpdate runs the splash against the BackendStub config and accepts the update dialog on
 * Home. Assertions read what Robolectric records: started intents, toasts, the clipboard, the
 * latest dialog and the resource ids drawables were created from. setUp registers Picasso's
 * content provider, which the avatar loading needs.
 */
package com.talvirio.pinyin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.PicassoProvider;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShellTest extends TestSupport {

    Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        awaitStartup();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Writes the account through Utils after Home is built, so fragments read it when they next
     * resume or are created.
     */
    private HomeActivity signedIn(String url) {
        HomeActivity home = home(0);
        Utils.setLogin(true, home);
        Utils.setOpenid("wx_abc", home);
        Utils.setName("微信用户abc", home);
        Utils.setOid("12", home);
        Utils.setUrl(url, home);
        return home;
    }

    private static int drawableOf(ImageView v) {
        // The resource id a drawable was created from tells which image a view shows.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static String clipboard() {
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theProfileShowsTheAccountCopiesTheIdAndLogsOutOnConfirm() throws Exception {
        HomeActivity home = signedIn("");
        home.navigationBar.setSelectedItemId(3);
        idle();
        Fragment4 me = (Fragment4) home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertEquals("微信用户abc", me.nameView.getText().toString());
        // An empty avatar address shows the bundled default image.
        assertEquals(R.mipmap.tx, drawableOf(me.imageView));
        me.idView.performClick();
        // The copied text carries the ID prefix before the oid set in signedIn.
        assertEquals("ID：12", clipboard());
        assertEquals("已复制ID", ShadowToast.getTextOfLatestToast());
        // an avatar address goes through Picasso, its placeholder first
        Utils.setUrl("http://127.0.0.1:9/avatar.png", home);
        me.onResume();
        // onResume reloads the avatar; the address cannot be reached, so the placeholder stays.
        assertEquals(R.mipmap.zw, drawableOf(me.imageView));

        me.logoutView.performClick();
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancelling the confirmation keeps the account signed in.
        assertTrue(Utils.getLogin(home));
        me.logoutView.performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(Utils.getLogin(home));
        assertEquals("", Utils.getOpenid(home));
        assertEquals("未登录", me.nameView.getText().toString());
        // Logging out also resets the stored membership month to 0.
        assertEquals(Integer.valueOf(0), Utils.getExpireMonth(home));
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsShowVersionLegalPagesFilingAndDeleteAccount() throws Exception {
        HomeActivity home = signedIn("");
        // home(3) opens a second Home on the profile tab; the first Home is only used to read the
        // preferences.
        home(3).findViewById(R.id.guan).performClick();
        SettingsActivity settings = next(SettingsActivity.class);
        assertEquals("v5.7", ((TextView) settings.findViewById(R.id.textView)).getText().toString());
        // Index 2 is null and skipped by the loop, keeping pages[n] aligned with openAgreementN.
        String[] pages = {"yinsi.html", "user.html", null, "q1.html", "q2.html"};
        for (int n : new int[]{0, 1, 3, 4}) {
            if (n == 0) settings.openAgreement0(null);
            if (n == 1) settings.openAgreement1(null);
            if (n == 3) settings.openAgreement3(null);
            if (n == 4) settings.openAgreement4(null);
            AgreementActivity page = next(AgreementActivity.class);
            assertEquals("file:///android_asset/" + pages[n], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        settings.beianClick(null);
        // The filing button starts a view intent whose data is the filing site's address.
        Intent filing = shadowOf(settings).getNextStartedActivity();
        assertEquals("https://beian.miit.gov.cn", filing.getDataString());
        settings.deleteAccount(null);
        // Confirming deletion also ends the login.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(Utils.getLogin(home));
        assertEquals("注销成功，并退出账号！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceShowsTheFaqAndCopiesTheContact() throws Exception {
        AppConstant.questionText1 = "会员开通后多久到账？;付款后立即到账";
        AppConstant.linkText = "support000000;;";
        home(3).findViewById(R.id.lian).performClick();
        SetContentActivity service = next(SetContentActivity.class);
        // Semicolons in questionText1 become line breaks: question and answer show on two lines.
        assertEquals("会员开通后多久到账？\n付款后立即到账", ((TextView) service.findViewById(R.id.textView1)).getText().toString());
        service.f1(null);
        // The contact copied is the text before the first semicolon of linkText.
        assertEquals("support000000", clipboard());
        service.support(null);
        // No messaging app is installed under Robolectric, so the fallback toast shows.
        assertEquals("未安装微信，请复制下方微信号添加", ShadowToast.getTextOfLatestToast());

        // no WeChat id configured: the notice shows in place of the contact
        AppConstant.linkText = "";
        home(3).findViewById(R.id.lian).performClick();
        service = next(SetContentActivity.class);
        // An empty linkText shows the notice in lxs1.
        assertTrue(service.lxs1.isShown());
        assertEquals("客服信息暂未配置，请稍后再试", service.lxs1.getText().toString());
    }

    /** Launches with the stand-in's config and answers the update dialog on Home. */
    private HomeActivity launchWithUpdate(String type) throws Exception {
        // latest_version makes the config report an update; update_type picks how the update is
        // offered.
        backend.config.setProperty("latest_version", "51");
        backend.config.setProperty("update_type", type);
        // Consent is stored so the splash skips its dialog.
        Utils.setAgree(1, app.getSharedPreferences("agree", Context.MODE_PRIVATE));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // upType matching the type shows the config has been applied before the splash delay runs
        // out.
        idleUntil(() -> type.equals(AppConstant.upType));
        idleFor(2000);
        HomeActivity home = next(HomeActivity.class);
        // The positive button accepts the offered update.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return home;
    }

    @Test
    public void aNewerVersionIsOfferedByItsUpdateType() throws Exception {
        // Started here rather than in setUp, so the other tests in this class run without a
        // server.
        startBackend();
        HomeActivity home = launchWithUpdate("2");
        // Type 2 opens the download address directly; type 3 opens this package's store page; type
        // 1 downloads through DownloadManager.
        assertEquals("http://127.0.0.1/download/pinyin.apk", shadowOf(home).getNextStartedActivity().getDataString());

        home = launchWithUpdate("3");
        assertEquals("market://details?id=com.talvirio.pinyin", shadowOf(home).getNextStartedActivity().getDataString());

        home = launchWithUpdate("1");
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Home keeps the id of the request it enqueued, so the test can mark that download
        // finished.
        shadowOf(shadowOf(dm).getRequest(home.downloadId)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast makes Home start the installer for the downloaded file.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is handed over through a content URI whose last segment is the apk name.
        assertTrue(install.getDataString().startsWith("content://com.talvirio.pinyin.BmobUpdateFileProvider/"));
        assertEquals(AppConstant.upApkName + ".apk", install.getData().getLastPathSegment());
    }

    @Test
    public void noNewerVersionSaysSo() throws Exception {
        AppConstant.isUp = false;
        home(3).findViewById(R.id.jian).performClick();
        // With isUp false the check only shows a toast.
        assertEquals("没有新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheAppLink() throws Exception {
        HomeActivity home = home(3);
        home.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(AppConstant.appName + "APP官方下载链接：" + AppConstant.shareUrl, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theTipOpensFromTheProfileTab() throws Exception {
        home(3).findViewById(R.id.reward).performClick();
        RewardDialog tip = (RewardDialog) ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.reward5).performClick();
        assertEquals("请扫码支付 ¥5，感谢支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theKeyClickSoundIsPreviewedAndStored() throws Exception {
        HomeActivity home = home(0);
        home.findViewById(R.id.voiceView).performClick();
        AlertDialog picker = alert();
        // Tapping item 2 previews clip v2 through the shared sound pool before anything is stored.
        picker.getListView().performItemClick(null, 2, 2);
        assertTrue(shadowOf(MyApplication.mSoundPool).wasResourcePlayed(R.raw.v2));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming stores the tapped item.
        assertEquals(2, Utils.getVoice(home));
        // a tap that was cancelled is not what a later bare confirm stores
        home.findViewById(R.id.voiceView).performClick();
        alert().getListView().performItemClick(null, 3, 3);
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        home.findViewById(R.id.voiceView).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Cancelling after tapping 3 drops that choice, so a bare confirm keeps 2.
        assertEquals(2, Utils.getVoice(home));
    }

    @Test
    public void sisterAppsOpenTheirStorePages() throws Exception {
        HomeActivity home = home(1);
        // The three store links on tab 1, matched in order to view1, view2 and view3.
        String[] ids = {"com.example.wubidazi", "com.example.pinyin", "com.nongyao.memory"};
        int[] views = {R.id.view1, R.id.view2, R.id.view3};
        for (int i = 0; i < 3; i++) {
            home.findViewById(views[i]).performClick();
            assertEquals("market://details?id=" + ids[i], shadowOf(home).getNextStartedActivity().getDataString());
        }
    }
}
