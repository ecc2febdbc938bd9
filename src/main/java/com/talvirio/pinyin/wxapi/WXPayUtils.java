/*
 * Static helpers for WeChat Pay requests: order numbers, nonces, second-based timestamps, and MD5
 * signatures computed over the merchant key.
 */
package com.talvirio.pinyin.wxapi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class WXPayUtils {
	
	public static String genOrderNo()
	{
		// Math.random()*9+1 lies in [1,10), and multiplying by 10^7 gives an 8-digit number from
		// 10000000 to 99999999. The order number is then 8 digits, a 14-digit timestamp and 8 more
		// digits, 30 characters in all.
		int md = (int) ((Math.random() * 9 + 1) * 10000000);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		String newDate=formatter.format(new Date(System.currentTimeMillis()));

		int md2 = (int) ((Math.random() * 9 + 1) * 10000000);
		return md+newDate+md2;
	}

	public static String genNonceStr() {
		Random random = new Random();
		// The nonce is the MD5 hex digest of a random integer from 0 to 9999.
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
	}

	public static long genTimeStamp() {
		return System.currentTimeMillis() / 1000;
	}

	public static String genSign(OrederSendInfo orederSendInfo) {
		String stringA = orederSendInfo.toString();
		// The signature input is whatever OrederSendInfo.toString produces, followed directly by
		// key= and the merchant key.
		String stringSignTemp = stringA + "key=" + "YOUR_MCH_API_KEY";
		return MD5.getMessageDigest(stringSignTemp.getBytes());
	}
	
	public static String genAppSign(List<OkHttpUtils.Param> params) {
		StringBuilder sb = new StringBuilder();
		// The pairs are joined as key=value& in the list's own order, so the caller must supply
		// the order the signature scheme expects.
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).key);
			sb.append('=');
			sb.append(params.get(i).value);
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_MCH_API_KEY");
		String sign = MD5.getMessageDigest(sb.toString().getBytes());
		// A null digest yields an empty signature; otherwise the hex is uppercased.
		if (sign == null) {
			return "";
		}
		return sign.toUpperCase();
	}
	
}
