/*
 * Thin wrappers over android.util.Log: the one-argument i logs under the fixed tag DLog, the
 * others under the caller's tag.
 */
package com.zenvotra.base.util;

import android.util.Log;

/**
 * 日志工具类，输出到android.util.Log
 */
public class DLog {
	private static final String TAG = "DLog";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
