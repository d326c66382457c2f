/*
 * Turns a string into a 32-character lowercase hex MD5 digest and sends a key press as a
 * down-then-up pair; the two methods share only the log tag.
 */
package com.zenvotra.base.util;

import android.app.Instrumentation;

import java.security.MessageDigest;

public class Util {
	private static final String TAG = "Util";

	/**
	 * 将字符串进行MD5转换
	 */
	public static String getMD5(String str) {
		try {
			// getBytes() uses the platform default charset, so non-ASCII text may hash differently
			// where that charset differs.
			byte[] strByte = str.getBytes();
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(strByte);

			byte[] md5Bytes = md5.digest();
			// Each %02x writes one digest byte as two hex digits; a negative byte prints unsigned,
			// so -1 becomes "ff".
			String result = String.format("%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x",
					md5Bytes[0],
					md5Bytes[1],
					md5Bytes[2],
					md5Bytes[3],
					md5Bytes[4],
					md5Bytes[5],
					md5Bytes[6],
					md5Bytes[7],
					md5Bytes[8],
					md5Bytes[9],
					md5Bytes[10],
					md5Bytes[11],
					md5Bytes[12],
					md5Bytes[13],
					md5Bytes[14],
					md5Bytes[15]);

			return result;
		} catch(Exception e) {
			DLog.e(TAG, "getMD5()#exception", e);
		}
		// Reached only after an exception, including a null str, has been logged.
		return null;
	}

	/**
	 * 发送KeyDown+Up事件
	 */
	public static void sendKeyEvent(final int keyEventCode) {
		// The key events are sent on a new thread, so this method returns before they are
		// delivered.
		new Thread(new Runnable() {
			public void run() {
				Instrumentation in = new Instrumentation();
				in.sendKeyDownUpSync(keyEventCode);
			}
		}).start();
	}

}
