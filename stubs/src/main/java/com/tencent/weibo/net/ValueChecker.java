/*
 * Stand-in for the Tencent Weibo Android SDK (com.tencent.weibo), which is not served. Only the
 * members the code calls.
 */
package com.tencent.weibo.net;

/** A request parameter value is sent only when it has text. */
public class ValueChecker {

	public static boolean isValid(String value) {
		return value != null && value.trim().length() > 0;
	}
}
