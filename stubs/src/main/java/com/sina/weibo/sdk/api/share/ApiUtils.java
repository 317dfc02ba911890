/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which is not served. Only the
 * members the code calls.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.b.e;

/** Checks that a package carries the Weibo client's signing certificate. */
public class ApiUtils {

	static final String WEIBO_SIGN = "18da2bf10352443a00a5e046d9fca6bd";

	public static boolean validateWeiboSign(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			return e.a(info.signatures, WEIBO_SIGN);
		} catch (PackageManager.NameNotFoundException ex) {
			return false;
		}
	}
}
