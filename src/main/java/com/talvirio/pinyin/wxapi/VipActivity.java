/*
 * Shows the membership purchase screen and starts a WeChat Pay order for the plan the user picks.
 * onCreate fills the price options, the user's profile and expiry state from Utils and
 * AppConstant. onClick changes the chosen plan and amount. kaitong turns that choice into a fee in
 * fen and an order description, then calls wxPayClient. wxPayClient requests a prepay id from
 * NetWorkFactory and, on success, signs and sends a PayReq to the WeChat app. onResume reacts to
 * the shared AppConstant.wxVip flag by showing the member badge and a success dialog.
 */
package com.talvirio.pinyin.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AgreementActivity;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class VipActivity extends AppCompatActivity {
    public TextView wxtView;
    public TextView yuanView;
    public LinearLayout vipjielayout;

    /**
     * Static, so the last parsed prepay result outlives this activity instance; it is overwritten
     * on every successful order response.
     */
    public static PrepayIdInfo bean;
    public Activity context;
    public ImageView vipImageView;

    public ImageView imageView;
    public TextView nameView,idView;
    public TextView hintView;
    public TextView sjView,yView;

    public LinearLayout linear1,linear2,linear3;
    public TextView priceView1,priceView2,priceView3;
    public ImageView image_w1;

    public LinearLayout weChatView;//微信支付界面

    /**
     * Set to 1 in onCreate together with the selected mark on image_w1 and the visible WeChat
     * panel; nothing else here reads it.
     */
    public int buyValue=0;//选择购买会员标识

    /**
     * Index into AppConstant.price: 0 is two months, 1 is six months, 2 is the permanent plan. It
     * matches the default expireMonth of 100.
     */
    public int priceValue=2;//会员价格索引
    /**
     * Amount in whole yuan; kaitong converts it to fen.
     */
    public int price=0;//会员价格

    public String[] linkArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        context=this;

        wxtView=findViewById(R.id.wxtView);
        yuanView=findViewById(R.id.yuanView);

        vipjielayout=findViewById(R.id.vipjielayout);

        vipImageView=findViewById(R.id.vipImageView);

        imageView=findViewById(R.id.imageView);
        nameView=findViewById(R.id.nameView);
        idView=findViewById(R.id.idView);
        hintView=findViewById(R.id.hintView);
        sjView=findViewById(R.id.sjView);
        yView=findViewById(R.id.yView);

        linear1=findViewById(R.id.linear1);
        linear2=findViewById(R.id.linear2);
        linear3=findViewById(R.id.linear3);
        priceView1=findViewById(R.id.priceView1);
        priceView2=findViewById(R.id.priceView2);
        priceView3=findViewById(R.id.priceView3);
        image_w1=findViewById(R.id.image_w1);

        weChatView=findViewById(R.id.weChatView);

        //初始化显示 
        AppConstant.isSxs=true;
        // 100 months is treated as "permanent" in onResume, so it must stay in step with the plan
        // selected by priceValue 2.
        AppConstant.expireMonth=100;//默认选择永久会员
        buyValue=1;
        image_w1.setImageResource(R.mipmap.xuanzhong);
        weChatView.setVisibility(View.VISIBLE);
        //更新会员费用
        priceView1.setText("共"+AppConstant.price[0]+"元");
        priceView2.setText("共"+AppConstant.price[1]+"元");
        priceView3.setText("共"+AppConstant.price[2]+"元");
        // Throws NumberFormatException if the configured price string is not a plain integer.
        price=Integer.parseInt(AppConstant.price[priceValue]);//设置支付金额
        nameView.setText(Utils.getName(context));
        idView.setText("ID："+Utils.getId(context));
        setImageView(Utils.getUrl(context));//设置显示头像


        String ctime=Utils.getExpireDate(context);
        // No stored expiry, or a stored value of "0", means the user has never had a membership.
        if(ctime==null||ctime.equals("")||ctime.equals("0")){
            hintView.setText("未开通会员");
        }

        if(AppConstant.isplay){//跳转的付费界面
            linear1.setVisibility(View.GONE);
            linear2.setVisibility(View.GONE);
            yView.setVisibility(View.VISIBLE);
            sjView.setText("升级永久会员");
            priceView3.setText("现在15元");
            price=15;
            hintView.setText(AppConstant.vipDate);
        }

        linkArray=new String[3];
        linkArray[0]=Utils.getContact(0);
        linkArray[1]=Utils.getContact(1);
        linkArray[2]=Utils.getContact(2);

        if(AppConstant.navigationValue.equals("2")) Utils.setNav(1,context);

        // The <s> tag renders the original price struck through.
        yuanView.setText(Html.fromHtml("<s>原价45元</s>"));
    }

    //点击价格按钮
    public void onClick(View view){
        if(view.getId()==R.id.linear1){
            priceValue=0;
            AppConstant.expireMonth=2;
            price=Integer.parseInt(AppConstant.price[priceValue]);
            linear1.setBackgroundResource(R.drawable.bg_vip_yes);
            linear2.setBackgroundResource(R.drawable.bg_vip_no);
            linear3.setBackgroundResource(R.drawable.bg_vip_no);
        }else if(view.getId()==R.id.linear2){
            priceValue=1;
            AppConstant.expireMonth=6;
            price=Integer.parseInt(AppConstant.price[priceValue]);
            linear1.setBackgroundResource(R.drawable.bg_vip_no);
            linear2.setBackgroundResource(R.drawable.bg_vip_yes);
            linear3.setBackgroundResource(R.drawable.bg_vip_no);
        }else if(view.getId()==R.id.linear3){
            priceValue=2;
            AppConstant.expireMonth=100;
            price=Integer.parseInt(AppConstant.price[priceValue]);
            linear1.setBackgroundResource(R.drawable.bg_vip_no);
            linear2.setBackgroundResource(R.drawable.bg_vip_no);
            linear3.setBackgroundResource(R.drawable.bg_vip_yes);
            if(AppConstant.isplay) price=15;
        }
    }

    //会员协议
    public void vipAgreement(View view){
        // Selects which agreement text AgreementActivity shows; it must be set before the activity
        // starts.
        AppConstant.agreementNumber=2;
        Intent intent=new Intent(context,AgreementActivity.class);
        context.startActivity(intent);
    }


    //开通会员按钮
    public void kaitong(View view){
        //付款金额
        int fee=0;
        // Debug builds charge 1 fen. A price of 11 yuan is charged as 990 fen; any other price is
        // multiplied by 100, so 15 yuan becomes 1500 fen.
        if(AppConstant.isDebug) fee=1;
        else if(price==11) fee=990;
        else{
            fee=price*100;
        }

        //商品描述
        String body="会员";
        // The description includes the user ID so the order can be matched to an account; an index
        // outside 0 to 2 keeps the plain default.
        if(priceValue==0) body="2个月会员(拼音打字练习ID"+Utils.getId(context)+")";
        else if(priceValue==1) body="6个月会员(拼音打字练习ID"+Utils.getId(context)+")";
        else if(priceValue==2) body="永久会员(拼音打字练习ID"+Utils.getId(context)+")";

        Utils.setToast("正在拉取微信页面...",context);

        wxPayClient(body,WXPayUtils.genOrderNo(),fee);
    }

    /**
     * Parses a yyyy-MM-dd string, adds the given number of months with Calendar, and formats the
     * result the same way. Calendar clamps the day, so the 31st plus one month in a 30-day month
     * lands on the 30th.
     */
    public String getExpireDate(int month, String time){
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
        return date2;
    }


    /**
     * Reads the first two contact entries (WeChat, then QQ), guarding against a short array. Empty
     * entries are shown as "not configured", while the real values are what get copied.
     */
    public void help(View view){
        String tempWX="",tempQQ="";
        if(linkArray!=null&&linkArray.length>0){
            tempWX=linkArray[0];
        }
        if(linkArray!=null&&linkArray.length>1){
            tempQQ=linkArray[1];
        }
        final String wx=tempWX;
        final String qq=tempQQ;

        BuyhelpDialog buyhelpDialog=new BuyhelpDialog(this, wx.length()>0?wx:"未配置"
                , qq.length()>0?qq:"未配置"
                , R.style.dialog, new BuyhelpDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int flag) {
                // Flag 0 copies the WeChat ID and 1 copies the QQ number; both leave the dialog
                // open. Any other flag closes it.
                if(flag==0){//微信
                    copyToClipboard(wx,"微信号");
                }else if(flag==1){//QQ
                    copyToClipboard(qq,"QQ号");
                }else {//取消
                    dialog.dismiss();
                }
            }
        });
        buyhelpDialog.show();
    }

    private void copyToClipboard(String text,String showStr) {
        // Null or empty text only shows a "not configured" toast, so the clipboard is never
        // overwritten with an empty value.
        if (text == null||text.length()==0){
            Toast.makeText(context,"客服"+showStr+"暂未配置",Toast.LENGTH_SHORT).show();
            return;
        }
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setText(text);
            Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
        }
    }


    //获取当前日期
    public String getNewDate(){
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String newDate=df.format(new Date(System.currentTimeMillis()));
        return newDate;
    }

    /**
     * A null or empty URL shows the default avatar. Otherwise Picasso loads the URL, showing a
     * placeholder while loading and the default avatar on error. The context tag lets requests be
     * paused or cancelled as a group.
     */
    private void setImageView(String url){
        if(url==null) imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));//显示头像
        else {
            if(url.equals("")) imageView.setImageDrawable(getResources().getDrawable(R.mipmap.tx));//显示头像
            else {
                Picasso.get().load(url)
                        .placeholder(R.mipmap.zw)
                        .error(R.mipmap.tx)
                        .fit()
                        .tag(context)
                        .into(imageView);
            }
        }
    }

    //主线程Handler，不处理消息
    public Handler MHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {

        }
    };

    @JavascriptInterface
    public void wxPayClient(String body,String out_trade_no,int fee) {
        NetWorkFactory.UnfiedOrder(new OrederSendInfo("YOUR_WX_APP_ID"
                , "YOUR_WX_MCH_ID"
                , WXPayUtils.genNonceStr()
                , body
                , out_trade_no
                , String.valueOf(fee)
                , "127.0.0.1"
                , "https://wxpay.wxutil.com/pub_v2/app/app_pay.php"
                , "APP"), new NetWorkFactory.Listerner() {
            @Override
            public void Success(String o) {
                // The XML reply is parsed into the shared bean; its prepay id feeds prepayId and
                // packageValue below.
                bean = XmlCodec.parsePrepay(o);

                iwxapi = WXAPIFactory.createWXAPI(context, null);
                // Before building a request, the code checks that WeChat is installed and that the
                // installed version supports payment; either failure only shows a toast.
                if (!iwxapi.isWXAppInstalled()) {
                    Toast.makeText(context, "请先安装微信应用！", Toast.LENGTH_SHORT).show();
                } else if (iwxapi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
                    Toast.makeText(context, "微信版本不支持,请升级微信！", Toast.LENGTH_SHORT).show();
                } else {
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WX_APP_ID";
                    request.partnerId = "YOUR_WX_MCH_ID";
                    request.prepayId = bean.getPrepay_id();
                    request.packageValue = "Sign=" + bean.getPrepay_id();
                    // A fresh nonce and timestamp are generated for the client-side signature,
                    // separate from the ones used for the order request.
                    request.nonceStr = WXPayUtils.genNonceStr();
                    request.timeStamp = String.valueOf(WXPayUtils.genTimeStamp());
                    // The six signed fields are added in ascending key order, and each value must
                    // equal the matching PayReq field or the signature will not match.
                    LinkedList<OkHttpUtils.Param> signParams = new LinkedList<>();
                    signParams.add(new OkHttpUtils.Param("appid", request.appId));
                    signParams.add(new OkHttpUtils.Param("noncestr", request.nonceStr));
                    signParams.add(new OkHttpUtils.Param("package", request.packageValue));
                    signParams.add(new OkHttpUtils.Param("partnerid", request.partnerId));
                    signParams.add(new OkHttpUtils.Param("prepayid", request.prepayId));
                    signParams.add(new OkHttpUtils.Param("timestamp", request.timeStamp));
                    request.sign = WXPayUtils.genAppSign(signParams);
                    // The app is registered with the same app ID before sendReq hands the request
                    // to WeChat.
                    iwxapi.registerApp("YOUR_WX_APP_ID");
                    iwxapi.sendReq(request);
                }
            }

            @Override
            public void Faiulre(String msg) {
                Utils.setToast(msg, context);
            }
        });

    }
    public IWXAPI iwxapi;//微信Api

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before use, so the badge and success dialog appear once for each
        // time the flag is set. A plan of 100 months shows as permanent; otherwise the stored
        // expiry date is shown.
        if(AppConstant.wxVip){
            AppConstant.wxVip=false;
            vipImageView.setVisibility(View.VISIBLE);
            if(AppConstant.expireMonth==100) hintView.setText("会员：永久有效");
            else hintView.setText("会员："+Utils.getExpireDate(context)+"到期");
            hintView.setTextColor(ContextCompat.getColor(context, R.color.vip));
            BuySuccessDialog buySuccessDialog=new BuySuccessDialog(this, R.style.dialog, new BuySuccessDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Dismissal is guarded because the dialog may already be detached when the
                    // callback runs.
                    if(dialog!=null){
                        try {
                            dialog.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
            buySuccessDialog.show();
        }
        vipjielayout.setVisibility(View.GONE);
    }

    public void goBack(View view){
        // Leaving clears upgrade mode, so the next visit shows all three plans.
        AppConstant.isplay=false;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event is handled: it clears upgrade mode and finishes. Repeats
        // and other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AppConstant.isplay=false;
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
