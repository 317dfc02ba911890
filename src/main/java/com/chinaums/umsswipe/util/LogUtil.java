/*
 * Logs debug messages under one tag, prefixed by the caller's class and method taken from the
 * stack.
 */
package com.chinaums.umsswipe.util;

import android.util.Log;

public class LogUtil {

	public static void debug(String message) {
		Log.d("UMSSwipe", describeCaller(message));

	}

	public static void debug(String message, Throwable e) {
		Log.d("UMSSwipe", describeCaller(message), e);
	}

	protected static String describeCaller(String message) {
		final StackTraceElement[] elements = new Throwable()
				.fillInStackTrace().getStackTrace();
		// Index 2 skips describeCaller and debug, so this is only right when called through debug.
		final StackTraceElement caller = elements[2];
		return caller.getClassName() + "." + caller.getMethodName() + "(): "
				+ message;
	}
}
