package com.renritec.common;

/**
 * Reply handling shared by the passport screens: which server key signatures are checked with (debugMode: the
 * test server's), forgetting a session the server ended, and the text shown for a failed reply.
 */
public class ResponseUtil {

	public static boolean debugMode = false;

	public static void resetSession() {
		CommonConfig.sessionId = "";
	}

	/** The server's message, or the reply code when it sent none. */
	public static String buildResult(String resCode, String message) {
		if (message == null || message.length() == 0) {
			return "交易失败：" + resCode;
		}
		return message;
	}
}
