/*
 * Handles the WeChat SDK callback after an authorization request. On success it exchanges the
 * returned code for a user record through ApiClient.loginWechat and stores the user fields via
 * Utils. It then merges best scores both ways between the local cache and the server, and closes
 * itself. Most exits post to the main-looper handler created in onCreate, so onCreate must run
 * before any response or destroy path uses it.
 */
package com.talvirio.pinyin.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talvirio.pinyin.app.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    
    public IWXAPI iwxapi;
    public Activity context;
    public String wxcode="";
    public String wxtype="wx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The callback runs on the main thread, so network callbacks can post here to close the
        // activity. A message with what 2 also shows a failure toast before finishing, while what
        // 1, the value sent within this class, only finishes.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 2){
                    Utils.setToast("登录失败，请重试", context);
                }
                finish();
                return false;
            }
        });
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).hide(WindowInsetsCompat.Type.statusBars());
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent reads the launching intent and calls back onReq or onResp on this object,
        // so the handler and context must already be set above.
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A cancelled or denied authorization posts message 1, which finishes without a toast; any
        // other non-OK code finishes directly, bypassing the handler.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // On ERR_OK the response is cast to SendAuth.Resp, and its code is kept in wxcode
                // for signLogin to send.
                wxcode=((SendAuth.Resp) baseResp).code;
                signLogin();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                handler.sendEmptyMessage(1);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                handler.sendEmptyMessage(1);
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Today's date in yyyy-MM-dd form, formatted with the default time zone.
     */
    public String getNewDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return formatter.format(new Date(System.currentTimeMillis()));
    }



    public void signLogin(){
        // The guest-stage best scores are captured before the request, so the callbacks compare
        // against these values even after the cache is overwritten below.
        int mostPhrase = Utils.getMostPhrase(context);
        int mostIdiom = Utils.getMostIdiom(context);

        ApiClient.loginWechat(context, wxcode, new ApiClient.JsonCb() {
            @Override
            public void onSuccess(JsonObject data) {
                // A missing or non-object "user" falls back to an empty object, so the getters
                // below see absent keys instead of failing; an absent id is stored as "0".
                JsonObject user = data.has("user") && data.get("user").isJsonObject()
                        ? data.getAsJsonObject("user") : new JsonObject();

                Utils.setOid(String.valueOf(ApiClient.getInt(user, "id", 0)), context);
                Utils.setOpenid(ApiClient.getStr(user, "openid"), context);
                Utils.setName(ApiClient.getStr(user, "nickname"), context);
                Utils.setUrl(ApiClient.getStr(user, "avatar"), context);
                Utils.setType(wxtype, context);

                int bestCizu = ApiClient.getInt(user, "best_cizu", 0);
                int bestChengyu = ApiClient.getInt(user, "best_chengyu", 0);

                // 游客→登录：写回本地缓存
                if (bestCizu > Utils.getMostPhrase(context)) {
                    Utils.setMostPhrase(bestCizu, context);
                }
                if (bestChengyu > Utils.getMostIdiom(context)) {
                    Utils.setMostIdiom(bestChengyu, context);
                }

                // 游客阶段的新成绩合并到服务端（如果大于服务端的）
                if (mostPhrase > bestCizu) {
                    ApiClient.submitScore(context, "cizu", mostPhrase, new ApiClient.JsonCb() {
                        @Override
                        public void onSuccess(JsonObject d) {
                            Log.i("dddd", "migrate cizu score: " + mostPhrase);
                        }
                        @Override
                        public void onFailure(String msg) {
                            Log.i("dddd", "migrate cizu failed: " + msg);
                        }
                    });
                }
                if (mostIdiom > bestChengyu) {
                    ApiClient.submitScore(context, "chengyu", mostIdiom, new ApiClient.JsonCb() {
                        @Override
                        public void onSuccess(JsonObject d) {
                            Log.i("dddd", "migrate chengyu score: " + mostIdiom);
                        }
                        @Override
                        public void onFailure(String msg) {
                            Log.i("dddd", "migrate chengyu failed: " + msg);
                        }
                    });
                }

                Utils.setLogin(true, context);
                Utils.setToast("登录成功", context);
                Log.i("dddd", "login ok, uid=" + ApiClient.getInt(user, "id", 0));
                // The login screen is closed through its static context field, when that field is
                // set, so the user does not return to it.
                if (LoginActivity.context != null) {
                    LoginActivity.context.finish();
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(String msg) {
                Utils.setToast("登录失败：" + msg, context);
                Log.i("dddd", "login failed: " + msg);
                // A failed exchange still posts message 1, so the activity closes after the toast
                // instead of staying open.
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Assigned in onCreate; it stays null until then.
     */
    public Handler handler;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.sendEmptyMessage(1);
    }
}
