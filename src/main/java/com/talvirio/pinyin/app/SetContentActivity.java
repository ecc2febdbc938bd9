/*
 * Support screen that shows an optional FAQ block and a customer-service WeChat ID, and offers two
 * contact paths: opening WeChat's in-app customer-service chat, or copying the ID to the
 * clipboard. onCreate reads the ID from Utils.getContact(0) into the wx field. That one value
 * decides which contact blocks are visible, and f1 later copies it. Back presses, from both the
 * dispatcher callback and the hardware key, finish the screen.
 */
package com.talvirio.pinyin.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talvirio.pinyin.R;

public class SetContentActivity extends AppCompatActivity {
    public LinearLayout lxView;
    public TextView lxs1, textView1, textView3;
    public LinearLayout linkLayout1,lxs2;
    // 客服微信号
    private String wx = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_content);


        lxView= findViewById(R.id.lxView);
        textView1= findViewById(R.id.textView1);
        textView3= findViewById(R.id.textView3);
        linkLayout1= findViewById(R.id.linkLayout1);
        lxs1= findViewById(R.id.lxs1);
        lxs2= findViewById(R.id.lxs2);

        // 客服微信号，无则隐藏对应区块
        wx = Utils.getContact(0);

        // 无真实问题提示时隐藏 QA 区
        boolean hasFaq = hasRealFaq(AppConstant.questionText1);
        // The FAQ text is filled in only when hasRealFaq accepts it; otherwise the view is cleared
        // and both FAQ containers are hidden.
        textView1.setText(hasFaq ? normalizeFaq(AppConstant.questionText1) : "");
        View faqTitle = findViewById(R.id.faqTitle);
        View faqCard = findViewById(R.id.faqCard);
        // These two views are null-checked, so layouts without them still work. The other views
        // looked up above are used without a check.
        if (faqTitle != null) faqTitle.setVisibility(hasFaq ? View.VISIBLE : View.GONE);
        if (faqCard != null) faqCard.setVisibility(hasFaq ? View.VISIBLE : View.GONE);

        textView3.setText( wx);

        // 微信号区块仅在有微信号时展示
        lxs2.setVisibility(wx.isEmpty() ? View.GONE : View.VISIBLE);
        linkLayout1.setVisibility(wx.isEmpty() ? View.GONE : View.VISIBLE);
        // An empty ID hides every WeChat block and shows a not-configured notice. Otherwise a
        // getPl result of 1 hides only lxView, and any other value shows it.
        if (wx.isEmpty()) {
            lxView.setVisibility(View.GONE);
            lxs1.setText("客服信息暂未配置，请稍后再试");
        } else if(Utils.getPl(this)==1){
            lxView.setVisibility(View.GONE);
            lxs1.setText("或者加微信号：");
        }else{
            lxView.setVisibility(View.VISIBLE);
            lxs1.setText("或者加微信号：");
        }

        registerBackCallback();
    }

    /** 空安全取文本（避免 null 拼接出 "null"）。*/
    private static String safeText(String s) {
        return s == null ? "" : s;
    }

    /** 把 ";" 规范为换行并去掉首尾空白。*/
    private static String normalizeFaq(String s) {
        // Turns separators into line breaks; for example, "a;b; " becomes "a" and "b" on two lines
        // with the trailing space trimmed.
        return safeText(s).replace(";", "\n").trim();
    }

    /** 有真实问题提示才返回 true；空或占位（无/空白/; 换行）则 false -> 整个 QA 区隐藏。*/
    private static boolean hasRealFaq(String s) {
        // Removes separators, newlines, one listed placeholder character and both ASCII and
        // full-width spaces, then checks whether anything is left. For example, "; \n" leaves
        // nothing and gives false.
        String t = safeText(s).replace(";", "").replace("\n", "").replace("无", "")
                .replace(" ", "").replace("\u3000", "").trim();
        return !t.isEmpty();
    }


    public void support(View v){
        // 客服：优先调微信应用内客服（微信版本够才支持企业微信客服），否则提示复制客服微信号
        try {
            // Each tap creates a new API instance with the fixed app ID string.
            IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
            if (!wxApi.isWXAppInstalled()) {
                Toast.makeText(this, "未安装微信，请复制下方微信号添加", Toast.LENGTH_SHORT).show();
                return;
            }
            // The customer-service request is sent only when the installed WeChat reports a
            // support level at or above this fixed number; below it, the user is asked to copy the
            // ID instead.
            if (wxApi.getWXAppSupportAPI() >= 671090490) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = "WECOM_CORP_ID"; // 企业ID
                req.url = "https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER"; // 客服URL
                wxApi.sendReq(req);
            } else {
                Toast.makeText(this, "微信版本过低，请复制下方微信号添加", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("yiqi","err",e);
            Toast.makeText(this, "微信唤起失败，请复制下方微信号添加", Toast.LENGTH_SHORT).show();
        }
    }

    /** 复制客服微信号。*/
    public void f1(View v) {
        if (wx == null || wx.isEmpty()) {
            Toast.makeText(this, "客服微信号暂未配置", Toast.LENGTH_SHORT).show();
            return;
        }
        // If the clipboard service is unavailable, the method does nothing and shows no toast.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("wechat", wx));
            Toast.makeText(this, "已复制微信号", Toast.LENGTH_SHORT).show();
        }
    }

    public void goBack(View v){
        finish();
    }

    private void registerBackCallback() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event finishes the screen, and auto-repeats from a held key fall
        // through to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
