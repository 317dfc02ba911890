/*
 * Stand-in for the Tencent Weibo Android SDK (com.tencent.weibo), which is not served. Only the
 * members the code calls.
 */
package com.tencent.weibo.messages;

import java.util.HashMap;
import java.util.Map;

/** Text for the SDK's error codes. */
public class ErrorMessages {

	private static final Map<String, String> MESSAGES = new HashMap<String, String>();

	static {
		MESSAGES.put("2001", "server certificate chain is empty");
		MESSAGES.put("2002", "server certificate is not issued to open.t.qq.com");
	}

	public static String getMessage(String code) {
		String message = MESSAGES.get(code);
		return message == null ? "error " + code : message;
	}
}
