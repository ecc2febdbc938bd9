/*
 * Hashes a byte array with MD5 and writes the 16-byte digest as 32 lowercase hex characters.
 */
package com.talvirio.pinyin.wxapi;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * 字节的 MD5，32 位小写十六进制；失败时返回 null。
	 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder();
			for (byte b : md) {
				// b & 0xff turns a negative byte into a value from 0 to 255, so for example -1
				// prints as ff instead of a sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
