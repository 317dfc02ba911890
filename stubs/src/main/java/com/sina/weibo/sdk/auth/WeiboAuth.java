/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which is not served and whose
 * service cannot be reached here. No Weibo client is installed on this device: sharing reports
 * that, and sign-in ends in onWeiboException. Only the members the app calls.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The older SDK's form of AuthInfo: app key, redirect URL and scope of a sign-in. */
public class WeiboAuth extends AuthInfo {

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		super(context, appKey, redirectUrl, scope);
	}
}
