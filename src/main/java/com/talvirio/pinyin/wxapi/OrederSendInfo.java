/*
 * Holds the unified-order parameters and computes their signature once, in the constructor.
 * toString produces the string that gets signed, and the getters expose each value, including
 * sign. There are no setters, so every value is fixed after construction.
 */
package com.talvirio.pinyin.wxapi;

/**
 * 微信统一下单的请求参数；sign 由 WXPayUtils.genSign 按 toString() 的待签名串算出（大写）。
 */
public class OrederSendInfo {
	private String appid;
	private String mch_id;
	private String nonce_str;
	private String body;
	private String out_trade_no;
	private String total_fee;
	private String spbill_create_ip;
	private String notify_url;
	private String trade_type;
	private String sign;

	public OrederSendInfo(String appid, String mch_id, String nonce_str, String body, String out_trade_no,
						  String total_fee, String spbill_create_ip, String notify_url, String trade_type) {
		this.appid = appid;
		this.mch_id = mch_id;
		this.nonce_str = nonce_str;
		this.body = body;
		this.out_trade_no = out_trade_no;
		this.total_fee = total_fee;
		this.spbill_create_ip = spbill_create_ip;
		this.notify_url = notify_url;
		this.trade_type = trade_type;
		// Must run after every other field is assigned, because genSign reads this object through
		// its fields. If it ran earlier, unset fields would be null and would be left out of the
		// signed string.
		this.sign = WXPayUtils.genSign(this).toUpperCase();
	}

	public String getAppid() {
		return appid;
	}

	public String getMch_id() {
		return mch_id;
	}

	public String getNonce_str() {
		return nonce_str;
	}

	public String getBody() {
		return body;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public String getSpbill_create_ip() {
		return spbill_create_ip;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getTrade_type() {
		return trade_type;
	}

	public String getSign() {
		return sign;
	}

	/**
	 * 待签名串：非空参数按参数名 ASCII 升序写成 k=v&（不含 sign），以 & 结尾。
	 */
	@Override
	public String toString() {
		// Listed by hand in ASCII order of parameter name. A new parameter must be inserted at its
		// sorted position to keep the signing string in order.
		String[][] params = {{"appid", appid}, {"body", body}, {"mch_id", mch_id}, {"nonce_str", nonce_str},
				{"notify_url", notify_url}, {"out_trade_no", out_trade_no}, {"spbill_create_ip", spbill_create_ip},
				{"total_fee", total_fee}, {"trade_type", trade_type}};
		StringBuilder sb = new StringBuilder();
		for (String[] p : params) {
			// Null or empty values are left out. For example, if only appid A and body B are set,
			// the result is appid=A&body=B&.
			if (p[1] != null && !p[1].isEmpty()) sb.append(p[0]).append('=').append(p[1]).append('&');
		}
		return sb.toString();
	}
}
