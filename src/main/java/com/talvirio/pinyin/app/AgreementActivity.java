/*
 * Opens one of five bundled HTML agreement pages in a WebView, picked by the static
 * AppConstant.agreementNumber that the caller sets before starting it, and shows a matching title.
 * Back, from the key or a view wired to goBack, just finishes.
 */
package com.talvirio.pinyin.app;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.pinyin.R;

public class AgreementActivity extends AppCompatActivity {

    public TextView name;
    public WebView mWebView;
    public String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        name=findViewById(R.id.name);

        // Values 0 to 4 map to a page and title; any other value leaves url null and the title
        // unchanged.
        if(AppConstant.agreementNumber==0){
            url="file:///android_asset/yinsi.html";
            name.setText("隐私政策");
        }else if(AppConstant.agreementNumber==1){
            url="file:///android_asset/user.html";
            name.setText("用户协议");
        }else if(AppConstant.agreementNumber==2){
            url="file:///android_asset/vip.html";
            name.setText("会员服务协议");
        }else if(AppConstant.agreementNumber==3){
            url="file:///android_asset/q1.html";
            name.setText("已收集个人信息清单");
        }else if(AppConstant.agreementNumber==4){
            url="file:///android_asset/q2.html";
            name.setText("与第三方共享个人信息清单");
        }

        mWebView = findViewById(R.id.webview);

        // JavaScript is turned on only for the membership agreement page, number 2.
        if(AppConstant.agreementNumber==2){
            mWebView.getSettings().setJavaScriptEnabled(true);
        }
        mWebView.loadUrl(url);

    }

    public void goBack(View view) {
        finish();
    }


    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown to release its resources.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
