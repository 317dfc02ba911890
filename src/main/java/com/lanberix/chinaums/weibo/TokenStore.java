package com.lanberix.chinaums.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * The access token store(in shared preferences)
 */
public class TokenStore {

	/**
	 * load the local token if exits
	 */
	public static Oauth2AccessToken loadToken(Context context) {
		if (context == null) {
			return null;
		}
		// Never null for a non-null context, even with nothing stored, so callers must check
		// isSessionValid.
		Oauth2AccessToken token = new Oauth2AccessToken();
		// obtains the shared preferences instance
		SharedPreferences pref = context.getSharedPreferences(
				"com_weibo_sdk_android",
				Context.MODE_APPEND);
		// sets the authorized user id,
		// the access token, and the expire time for this new token
		token.setUid(pref.getString("uid", ""));
		token.setToken(pref.getString("access_token", ""));
		// Holds the value saved from getExpiresTime. The key names must match saveToken.
		token.setExpiresTime(pref.getLong("expires_in", 0));

		return token;
	}

	/**
	 * save the token in local
	 */
	public static void saveToken(Context context, Oauth2AccessToken token) {
		if (context == null || token == null) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(
				"com_weibo_sdk_android",
				Context.MODE_APPEND);
		final SharedPreferences.Editor edit = pref.edit();
		edit.putString("uid", token.getUid());
		edit.putString("access_token", token.getToken());
		edit.putLong("expires_in", token.getExpiresTime());
		// commit writes synchronously before returning.
		edit.commit();
	}
}
