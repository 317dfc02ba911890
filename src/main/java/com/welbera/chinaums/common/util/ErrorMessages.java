/*
 * Maps four fixed error codes to Chinese user messages and returns the caller's message for any
 * other code.
 */
package com.welbera.chinaums.common.util;

public class ErrorMessages {
	public static String networkErrorCode = "9999";

	public static String timeoutErrorCode = "9998";

	public static String unknownErrorCode = "9997";

	public static String serverErrorCode = "9588";

	/**
	 * Example: "9998" returns the timeout text, while "1234" returns errMsg unchanged. A null
	 * errCode throws.
	 */
	public static String getErrorMessage(String errCode, String errMsg) {
		if (errCode.equals(unknownErrorCode)) {
			errMsg = "未知错误";
		} else if (errCode.equals(networkErrorCode)) {
			errMsg = "网络连接错误，请检查您的网络情况";
		} else if (errCode.equals(timeoutErrorCode)) {
			errMsg = "请求超时";
		} else if (errCode.equals(serverErrorCode)) {
			errMsg = "服务器错误";
		}
		return errMsg;
	}
}
