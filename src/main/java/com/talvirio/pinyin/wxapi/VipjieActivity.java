/*
 * Activates a membership by code: the user types an order number or code, and it is compared with
 * a value held in AppConstant. cha_a picks the wording (the "zfb" value switches to order-number
 * labels), cha_b is the expected code, and cha_c is the number of months to grant. On a match the
 * expiry is computed from today and stored through Utils, and the three shared values are reset.
 * The screen also shows the support WeChat and QQ contacts and copies them on tap.
 */
package com.talvirio.pinyin.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class VipjieActivity extends AppCompatActivity {
    public Activity context;

    public TextView textView1,textView2,textView3,textView4;
    public ImageView imageView;
    public EditText et;

    public String[] linkArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jievip);

        textView1=findViewById(R.id.textView1);
        textView2=findViewById(R.id.textView2);
        textView3=findViewById(R.id.textView3);
        textView4=findViewById(R.id.textView4);
        imageView=findViewById(R.id.imageView);
        et=findViewById(R.id.et);

        context=this;

        linkArray=new String[3];
        linkArray[0]=Utils.getContact(0);
        linkArray[1]=Utils.getContact(1);
        linkArray[2]=Utils.getContact(2);

        // An empty WeChat contact is shown as "not configured".
        textView3.setText(linkArray[0].length()>0?linkArray[0]:"未配置");

        // The QQ row is hidden through its parent layout when no QQ number is configured.
        textView4.setText(linkArray[1]);
        View parentRelativeLayout = (View) textView4.getParent();
        if(parentRelativeLayout != null){
            parentRelativeLayout.setVisibility(linkArray[1].length()>0?View.VISIBLE:View.GONE);
        }

        if(AppConstant.cha_a.equals("zfb")){
            textView1.setText("订单号");
            textView2.setText("在付款记录找到订单号，长按订单号复制");
            et.setHint("请输入订单号");

            imageView.setBackgroundResource(R.mipmap.zfz);
        }
    }

    public void play(View view){
        String str=et.getText().toString();
        // The empty check matters because a successful activation resets cha_b to "", and without
        // it an empty entry would match again.
        if(!str.isEmpty() && str.equals(AppConstant.cha_b)){
            String startTime=getNewDate();
            // The expiry is today plus cha_c months, in the yyyy-MM-dd form that getExpireDate
            // parses and returns.
            String date=getExpireDate(AppConstant.cha_c, startTime);
            Utils.setExpireMonth(AppConstant.cha_c,context);
            Utils.setExpireDate(date,context);

            // Resetting the shared values after a match keeps the same code from granting another
            // extension.
            AppConstant.cha_a="";
            AppConstant.cha_b="";
            AppConstant.cha_c=0;

            Utils.setToast("开通成功",context);
            BuySuccessDialog buySuccessDialog=new BuySuccessDialog(context, R.style.dialog, new BuySuccessDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                }
            });
            buySuccessDialog.show();
        }else {
            Utils.setToast("单号不正确",context);
        }
    }
    // 复制微信号并显示Toast
    public void f1(View view) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever value was loaded, even when it is empty.
        cmb.setText(linkArray[0]);
        Toast.makeText(this, "已复制微信号", Toast.LENGTH_SHORT).show();
    }
    // 复制QQ号码并显示Toast
    public void f2(View view) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(linkArray[1]);
        Toast.makeText(this, "已复制QQ号", Toast.LENGTH_SHORT).show();
    }
    //获取当前日期
    public String getNewDate(){
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String newDate=df.format(new Date(System.currentTimeMillis()));
        return newDate;
    }

    /**
     * Same date arithmetic as in VipActivity: it parses yyyy-MM-dd, adds the months with day
     * clamping at month end, formats the result, and logs it under the tag "dddd".
     */
    public String getExpireDate(int month,String time){
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = null;
        try {
            date = formatter.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        c.setTime(date);
        c.add(Calendar.MONTH,month);
        String date2=formatter.format(c.getTime());
        Log.i("dddd", date2);
        return date2;
    }

    public void goBack(View view){
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on the first back press only; repeats and other keys fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
