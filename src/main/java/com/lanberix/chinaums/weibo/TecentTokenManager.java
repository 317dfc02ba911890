package com.lanberix.chinaums.weibo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps the Tencent Weibo sign-in (access token, expiry, openid, openkey) in shared preferences.
 */
public class TecentTokenManager {

	private static final String PREFS = "tencent_weibo_token";
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	private static final String OPEN_ID = "openid";
	private static final String OPEN_KEY = "openkey";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void put(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void putToken(Context context, String token) {
		put(context, TOKEN, token);
	}

	public static void putExpires(Context context, String expires) {
		put(context, EXPIRES, expires);
	}

	public static void putOpenID(Context context, String openId) {
		put(context, OPEN_ID, openId);
	}

	public static void putOpenKey(Context context, String openKey) {
		put(context, OPEN_KEY, openKey);
	}

	public static String getToken(Context context) {
		return prefs(context).getString(TOKEN, "");
	}

	public static String getExpires(Context context) {
		return prefs(context).getString(EXPIRES, "");
	}

	public static String getOpenID(Context context) {
		return prefs(context).getString(OPEN_ID, "");
	}

	public static String getOpenKey(Context context) {
		return prefs(context).getString(OPEN_KEY, "");
	}

	/** True when all four values of a sign-in are stored. */
	public static boolean allIsNotEmpty(Context context) {
		return !TextUtils.isEmpty(getToken(context)) && !TextUtils.isEmpty(getExpires(context))
				&& !TextUtils.isEmpty(getOpenID(context)) && !TextUtils.isEmpty(getOpenKey(context));
	}

	/** Forgets the sign-in. */
	public static void clearAll(Context context) {
		prefs(context).edit().clear().commit();
	}
}
