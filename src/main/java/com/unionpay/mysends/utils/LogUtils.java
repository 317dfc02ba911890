/*
 * Thin wrappers over android.util.Log that write info, error and debug messages only while
 * Constans.isDebug is true, checked on every call.
 */
package com.unionpay.mysends.utils;

import android.util.Log;

import com.unionpay.mysends.application.Constans;

public final class LogUtils {

	public static void info(String Tag, String info) {
		if (Constans.isDebug)
			Log.i(Tag, info);
	}

	public static void error(String Tag, String error) {
		if (Constans.isDebug)
			Log.e(Tag, error);
	}

	public static void debug(String Tag, String debug) {
		if (Constans.isDebug)
			Log.d(Tag, debug);
	}
}
