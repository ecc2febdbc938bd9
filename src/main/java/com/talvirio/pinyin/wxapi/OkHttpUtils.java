/*
 * Holds a key and value pair for one signing parameter; both fields are public and can be changed.
 */
package com.talvirio.pinyin.wxapi;

public class OkHttpUtils {

	/**
	 * 一个签名参数：key=value。
	 */
	public static class Param {
		public String key;
		public String value;

		public Param(String key, String value) {
			this.key = key;
			this.value = value;
		}
	}
}
