/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which is not served. Only the
 * members the code calls.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Finds the installed Weibo client; its version code stands for the API level it supports. */
public class WeiboAppManager {

	public static WeiboInfo getWeiboInfo(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(WeiboShareSDK.WEIBO_PACKAGE, 0);
			return new WeiboInfo(info.packageName, info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
