/*
 * Handles WeChat pay results. A pay response with code 0 sets the global AppConstant.wxVip flag,
 * then stores AppConstant.expireMonth and an expiry date that many months after today via Utils.
 * Code -2 shows a cancel toast, and any other code is only logged. Every pay response closes the
 * activity without an animation, while other response types leave it open.
 */
package com.talvirio.pinyin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {
	
	private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

		try {
			api.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current when an existing instance is reused, before the new
		// result is dispatched.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == 0) {
				AppConstant.wxVip=true;
				// The expiry is computed from today's date string, so the time of day is dropped
				// and the result is a whole date.
				String deade=getExpireDate(AppConstant.expireMonth,getNewDate());
				Utils.setExpireMonth(AppConstant.expireMonth,this);
				Utils.setExpireDate(deade,this);
				Log.i("dddd","支付成功");
			} else if (resp.errCode == -2) {
				Utils.setToast("取消支付",this);
				Log.i("dddd","取消支付");
			} else {
				Log.i("dddd","支付失败");
			}
			this.finish();
			// Zero animation resources make the activity vanish without a transition.
			this.overridePendingTransition(0, 0);
		}
	}
	/**
	 *  计算到期日期
	 */
	public String getExpireDate(int month,String date) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Date date0 = null;
		try {
			date0 = formatter.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		calendar.setTime(date0);
		// Calendar.add shifts the month and clamps the day, so a 31st plus one month lands on the
		// last day of a shorter month.
		calendar.add(Calendar.MONTH, month);
		String x =  formatter.format(calendar.getTime());
		Log.i("dddd",x);
		return x;
	}
	/**
	 * 获取当前日期
	 */
	public String getNewDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		return formatter.format(new Date(System.currentTimeMillis()));
	}
}
