/*
 * Shows a non-cancelable prompt whose text and buttons depend on login state. Logged-out users get
 * a login prompt, and logged-in users get a membership prompt with an optional ad button. The ad
 * button's visibility comes from the shared AppConstant.navigationIndex and navigationValue, and
 * isAd is checked last so it can still hide the button. Taps on the close image and the main
 * button reach the listener as false and true. A tap on the ad button sets
 * AppConstant.isShowDialog, starts AdActivity and dismisses the dialog.
 */
package com.talvirio.pinyin.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AdActivity;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.Utils;

public class HintDialog extends Dialog implements View.OnClickListener {
    public TextView playView;
    public TextView textView;
    public OnCloseListener listener;
    public TextView adView;
    public ImageView imageView;
    public Activity context;

    public HintDialog(Activity context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.context=context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        playView = findViewById(R.id.playView);
        textView = findViewById(R.id.textView);
        adView = findViewById(R.id.adView);
        playView.setOnClickListener(this);
        adView.setOnClickListener(this);
        imageView=findViewById(R.id.imageView);
        imageView.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Login state is read only once, at creation, so the text doesn't change if the user logs
        // in while the dialog is showing.
        if(!Utils.getLogin(context)){
            textView.setText("登录后才能参加挑战和排行榜");
            playView.setText("立即登录");
            playView.setTextColor(ContextCompat.getColor(context, R.color.bai));

            playView.setBackgroundResource(R.drawable.bg_lan);
            adView.setVisibility(View.GONE);

        }else{
            textView.setText("会员解锁全部练习");
            playView.setText("便宜开通会员");
            playView.setBackgroundResource(R.drawable.bg_vip);

            // The listed indexes (1–7, 9–14, 16–21), or a navigationValue of "0", hide the ad
            // button. For example, index 8 with value "1" shows it, while index 8 with any other
            // value keeps the layout's own visibility.
            if(AppConstant.navigationIndex ==1
                    ||AppConstant.navigationIndex ==2
                    ||AppConstant.navigationIndex ==3
                    ||AppConstant.navigationIndex ==4
                    ||AppConstant.navigationIndex ==5
                    ||AppConstant.navigationIndex ==6
                    ||AppConstant.navigationIndex ==7
                    ||AppConstant.navigationIndex ==9
                    ||AppConstant.navigationIndex ==10
                    ||AppConstant.navigationIndex ==11
                    ||AppConstant.navigationIndex ==12
                    ||AppConstant.navigationIndex ==13
                    ||AppConstant.navigationIndex ==14
                    ||AppConstant.navigationIndex ==16
                    ||AppConstant.navigationIndex ==17
                    ||AppConstant.navigationIndex ==18
                    ||AppConstant.navigationIndex ==19
                    ||AppConstant.navigationIndex ==20
                    ||AppConstant.navigationIndex ==21
                    ||AppConstant.navigationValue.equals("0")
            ){
                adView.setVisibility(View.GONE);
            }
            else if (AppConstant.navigationValue.equals("1")){
                adView.setVisibility(View.VISIBLE);
            }else if (AppConstant.navigationValue.equals("2")){
            }
        }
        // This check runs after both branches, so when isAd is false the ad button is hidden even
        // where the navigation check just made it visible.
        if(!AppConstant.isAd){
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.imageView){
            if (listener!= null) {
                listener.onClick(this, false);
            }
        }else
        if(v.getId()==R.id.playView){
            if (listener!= null) {
                listener.onClick(this, true);

            }
        } else
        if(v.getId()==R.id.adView){
            // The flag is set before AdActivity starts. Only this path dismisses the dialog; the
            // other two buttons leave dismissal to the listener.
            AppConstant.isShowDialog=true;
            Intent intent=new Intent(context, AdActivity.class);
            context.startActivity(intent);
            dismiss();
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
