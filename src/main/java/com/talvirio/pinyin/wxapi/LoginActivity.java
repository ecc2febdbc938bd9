/*
 * Starts WeChat authorization from a button and publishes the open screen through the static
 * context field, so that other classes can reach it while it is open.
 */
package com.talvirio.pinyin.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.Utils;

/**
 * 微信登录：向微信发起 SendAuth 授权，授权结果由 WXEntryActivity 处理，登录成功后关闭本页。
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Static so other classes can reach the login screen that is currently open; it is null while
     * no such screen exists.
     */
    public static Activity context;
    public IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    //微信登录
    public void wxLogin(View view) {
        // Without the WeChat app installed the request cannot be sent, so a toast is shown and
        // nothing else happens.
        if (!iwxapi.isWXAppInstalled()) {
            Utils.setToast("请先安装微信应用！", this);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for permission to read the user's profile. The state value is
        // returned with the authorization result.
        req.scope = "snsapi_userinfo";
        req.state = "pinyin_login";
        iwxapi.sendReq(req);
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points to this instance, so destroying an older
        // login screen does not clear a newer one.
        if (context == this) context = null;
    }
}
