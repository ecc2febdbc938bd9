/*
 * Builds a purchase-help dialog that shows a WeChat contact string and an optional QQ contact
 * string. Each of four tappable views is routed to the caller's OnCloseListener with a code from 0
 * to 3. A tap on lxClick also tries to open a WeChat customer-service chat through the Tencent
 * open SDK. When that can't happen, a toast tells the user to copy the contact details instead.
 * Which contact rows appear depends on the shared AppConstant.lxValue and on Utils.getPl(context),
 * both read once in onCreate.
 */
package com.talvirio.pinyin.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.Utils;

public class BuyhelpDialog extends Dialog implements View.OnClickListener {
    public OnCloseListener listener;
    public TextView play1;
    public TextView play2;
    public LinearLayout lxClick;
    public ImageView imageView;
    public TextView t3;
    public TextView t4;
    public String wxString;
    public String qqString;
    public TextView lxs1;
    public LinearLayout lxs2;
    public LinearLayout lxView;
    public Activity context;
    public BuyhelpDialog(Activity context, String wxString,String qqString,int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.context=context;
        this.listener = listener;
        this.wxString=wxString;
        this.qqString=qqString;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buyhelp);
        lxClick=findViewById(R.id.lxClick);
        lxView=findViewById(R.id.lxView);
        play1=findViewById(R.id.play1);
        play1.setOnClickListener(this);
        play2=findViewById(R.id.play2);
        play2.setOnClickListener(this);
        lxClick.setOnClickListener(this);
        imageView=findViewById(R.id.imageView);
        imageView.setOnClickListener(this);
        t3=findViewById(R.id.textView3);
        t4=findViewById(R.id.textView4);
        // Concatenating with "" turns a null wxString or qqString into the text "null" instead of
        // throwing. A null QQ string is still hidden by the visibility check below.
        t3.setText(""+wxString);
        t4.setText(""+qqString);
        // Hiding the parent removes the whole row that holds t4. For example, a qqString of "" or
        // "未配置" gives GONE, while any other non-null value gives VISIBLE.
        View p = (View) t4.getParent();
        if (p != null) {
            // QQ 行只在配置了 QQ 号时显示
            boolean hasQq = qqString != null && qqString.length() != 0 && !"未配置".equals(qqString);
            p.setVisibility(hasQq ? View.VISIBLE : View.GONE);
        }
        lxs1=findViewById(R.id.lxs1);
        lxs2=findViewById(R.id.lxs2);
        // When lxValue is "0", lxs2 is hidden and lxs1 asks for QQ contact. The getPl check below
        // runs afterwards and can override both.
        if(AppConstant.lxValue.equals("0")){
            lxs1.setText("或者加QQ好友联系：");
            lxs2.setVisibility(View.GONE);
        }
        // Order matters here. With getPl equal to 1, this branch rewrites lxs1 and re-shows lxs2
        // even if the lxValue check just hid it, and it also hides lxView.
        if( Utils.getPl(context) == 1) {
            lxView.setVisibility(View.GONE);
            lxs1.setText("或者加好友联系：");
            lxs2.setVisibility(View.VISIBLE);
        }else{
            lxView.setVisibility(View.VISIBLE);
        }
    }

    public void support(){
        // Each call builds a new API object. Any exception from the SDK calls is caught below and
        // shown as a toast, and the dialog stays open.
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            if (api == null || !api.isWXAppInstalled()) {
                Utils.setToast("未安装微信，请复制下面的联系方式",context);
                return;
            }
            // 打开企业微信客服会话需要足够新的微信版本
            if (api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = "YOUR_CORP_ID";
                req.url = "https://work.weixin.qq.com/kfid/YOUR_KFID";
                api.sendReq(req);

            } else {
                Utils.setToast("微信版本过低，请复制下面的联系方式",context);
            }
        }catch (Exception e){
            e.printStackTrace();
            Utils.setToast("微信唤起失败，请复制下面的联系方式",context);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by view id. A view id not listed in the switch does nothing.
        int id=v.getId();
        switch (id){
            // The codes are play1 0, play2 1, imageView 2 and lxClick 3. The dialog never
            // dismisses itself on these taps, so the listener decides.
            case R.id.play1:
                if (listener != null) {
                    listener.onClick(this, 0);
                }
                break;
            case R.id.play2:
                if (listener != null) {
                    listener.onClick(this, 1);
                }

                break;
            case R.id.imageView:
                if (listener != null) {
                    listener.onClick(this, 2);
                }
                break;
            case R.id.lxClick:
                // The listener is told first with code 3, and support() runs afterwards whether or
                // not a listener is set.
                if (listener != null) {
                    listener.onClick(this, 3);
                }
                support();
                break;
        }

    }

    /**
     * flag carries the button code 0 to 3.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, int flag);
    }
}
