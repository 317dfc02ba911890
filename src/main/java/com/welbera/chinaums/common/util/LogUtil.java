/*
 * Sends non-null messages to androlog debug output under the tag UMS.
 */
package com.welbera.chinaums.common.util;

public class LogUtil {
	public static void log(String Message) {
		String tag = "UMS";
		if (Message != null) {
			de.akquinet.android.androlog.Log.d(tag, Message);
		}
	}
}
