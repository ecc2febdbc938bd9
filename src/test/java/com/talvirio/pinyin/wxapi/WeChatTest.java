package com.talvirio.pinyin.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.TestSupport;
import com.talvirio.pinyin.app.AgreementActivity;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.SplashActivity;
import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.pinyinBasics.PhraseChallengeActivity;
import com.talvirio.pinyin.stubs.WxPayStub;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest extends TestSupport {

    Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        awaitStartup();
        startBackend();
    }

    static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    @Test
    public void signInFromTheProfileTabThroughWeChat() throws Exception {
        Activity home = home(3);
        Utils.setMostPhrase(30, home);
        home.findViewById(R.id.loginView).performClick();
        LoginActivity login = next(LoginActivity.class);
        assertEquals(login, LoginActivity.context);
        login.findViewById(R.id.wxl).performClick();
        assertEquals("请先安装微信应用！", ShadowToast.getTextOfLatestToast());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                fromWeChat(WXEntryActivity.class, auth(BaseResp.ErrCode.ERR_OK, "abc"))).setup().get();
        idleUntil(() -> Utils.getLogin(entry));
        assertEquals("wx_abc", Utils.getOpenid(entry));
        assertEquals("微信用户abc", Utils.getName(entry));
        assertEquals(Integer.valueOf(backend.usersByOpenid.get("wx_abc").id), Utils.getId(entry));
        assertTrue(login.isFinishing());
        // the local best beats the server's and is sent
        idleUntil(() -> backend.usersByOpenid.get("wx_abc").best.getOrDefault("cizu", 0) == 30);

        // the challenge tab now opens its challenges
        home(2).findViewById(R.id.view1).performClick();
        next(PhraseChallengeActivity.class);
    }

    @Test
    public void aCancelledOrDeniedSignInSignsNobodyIn() throws Exception {
        for (int err : new int[]{BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED}) {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                    fromWeChat(WXEntryActivity.class, auth(err, null))).setup().get();
            idle();
            assertTrue(entry.isFinishing());
            assertFalse(Utils.getLogin(entry));
        }
        assertTrue(backend.usersByOpenid.isEmpty());
    }

    private VipActivity openVip() {
        Activity home = home(3);
        Utils.setLogin(true, home);
        Utils.setOpenid("wx_abc", home);
        Utils.setOid("7", home);
        home.findViewById(R.id.loginView).performClick();
        return next(VipActivity.class);
    }

    @Test
    public void aPlanIsChosenAndPaidButWeChatPayAnswersUnpaid() throws Exception {
        // the configured prices reach the tiles and the order
        backend.config.setProperty("set_value", backend.config.getProperty("set_value").replace("#10;15;25#", "#12;18;30#"));
        Utils.setAgree(1, app.getSharedPreferences("agree", Context.MODE_PRIVATE));
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(() -> "12".equals(AppConstant.price[0]));
        WxPayStub pay = new WxPayStub(0);
        NetWorkFactory.orderUrl = pay.orderUrl();
        VipActivity vip = openVip();
        assertEquals("共12元", vip.priceView1.getText().toString());
        vip.onClick(vip.linear1);
        assertEquals(2, AppConstant.expireMonth);
        vip.kaitong(null);
        idleUntil(() -> VipActivity.bean != null && !pay.orders.isEmpty());
        pay.stop();

        String order = pay.orders.get(0);
        assertEquals("1200", XmlCodec.pick(order, "total_fee"));
        assertEquals("2个月会员(拼音打字练习ID7)", XmlCodec.pick(order, "body"));
        // signed as WXPayUtils computes: the ordered k=v& string plus the key, MD5, upper case
        StringBuilder signed = new StringBuilder();
        for (String k : new String[]{"appid", "body", "mch_id", "nonce_str", "notify_url", "out_trade_no", "spbill_create_ip", "total_fee", "trade_type"}) {
            signed.append(k).append('=').append(XmlCodec.pick(order, k)).append('&');
        }
        signed.append("key=YOUR_MCH_API_KEY");
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(signed.toString().getBytes())) hex.append(String.format("%02X", b));
        assertEquals(hex.toString(), XmlCodec.pick(order, "sign"));
        OrederSendInfo info = new OrederSendInfo("a", "m", "n", "会员", "1", "1000", "127.0.0.1", "http://x", "APP");
        assertEquals("<xml><appid>a</appid><body>会员</body><mch_id>m</mch_id><nonce_str>n</nonce_str><notify_url>http://x</notify_url>"
                + "<out_trade_no>1</out_trade_no><sign>" + info.getSign() + "</sign><spbill_create_ip>127.0.0.1</spbill_create_ip>"
                + "<total_fee>1000</total_fee><trade_type>APP</trade_type></xml>", XmlCodec.toOrderXml(info));

        // unpaid: no prepay id, WeChat is not there to pay, no membership
        assertEquals("", VipActivity.bean.getPrepay_id());
        assertEquals("请先安装微信应用！", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(0), Utils.getExpireMonth(vip));
        assertFalse(AppConstant.wxVip);
    }

    @Test
    public void thePaidAnswerGrantsTheChosenPlan() throws Exception {
        VipActivity vip = openVip();
        vip.onClick(vip.linear2);
        // played by the test: WeChat reports the payment as done
        PayResp paid = new PayResp();
        paid.errCode = 0;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(WXPayEntryActivity.class, paid)).setup().get();
        assertTrue(entry.isFinishing());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 6);
        assertEquals(Integer.valueOf(6), Utils.getExpireMonth(vip));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()), Utils.getExpireDate(vip));
        vip.onResume();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuySuccessDialog);
        assertEquals("会员：" + Utils.getExpireDate(vip) + "到期", vip.hintView.getText().toString());
    }

    @Test
    public void helpAndTheMemberAgreementOpenFromVip() throws Exception {
        AppConstant.linkText = "support000000;12345678;";
        VipActivity vip = openVip();
        vip.help(null);
        BuyhelpDialog help = (BuyhelpDialog) ShadowDialog.getLatestDialog();
        // lxValue "0": the WeChat block is hidden, the QQ number shows under its label
        assertEquals("或者加QQ好友联系：", help.lxs1.getText().toString());
        assertEquals(View.GONE, help.lxs2.getVisibility());
        assertTrue(help.findViewById(R.id.textView4).isShown());
        assertEquals("12345678", ((TextView) help.findViewById(R.id.textView4)).getText().toString());
        help.findViewById(R.id.play1).performClick();
        assertEquals(Utils.getContact(0), ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        help.dismiss();

        vip.vipAgreement(null);
        AgreementActivity agreement = next(AgreementActivity.class);
        assertEquals("file:///android_asset/vip.html", shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void redeemingAWrongOrderNumberIsRefused() throws Exception {
        VipjieActivity redeem = Robolectric.buildActivity(VipjieActivity.class).setup().get();
        for (String number : new String[]{"4200001234", ""}) {
            ((EditText) redeem.findViewById(R.id.et)).setText(number);
            redeem.play(null);
            assertEquals("单号不正确", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(Integer.valueOf(0), Utils.getExpireMonth(redeem));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
