/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which is not served and whose
 * service cannot be reached here. No Weibo client is installed on this device: sharing reports
 * that, and sign-in ends in onWeiboException. Only the members the app calls.
 */
package com.sina.weibo.sdk.api.share;

/** The Weibo client's answer to a share: errCode 0 done, 1 cancelled, 2 failed. */
public class BaseResponse {
	public int errCode;
	public String errMsg;
	public String transaction;
}
