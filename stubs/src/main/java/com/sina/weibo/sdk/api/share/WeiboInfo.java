/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which is not served. Only the
 * members the code calls.
 */
package com.sina.weibo.sdk.api.share;

/** The installed Weibo client: its package and the share API level it supports. */
public class WeiboInfo {
	private final String packageName;
	private final int supportApi;

	WeiboInfo(String packageName, int supportApi) {
		this.packageName = packageName;
		this.supportApi = supportApi;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getSupportApi() {
		return supportApi;
	}
}
