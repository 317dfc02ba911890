/*
 * Runs Weibo SDK single-sign-on authorization and saves a valid token. authorizeSina builds the
 * AuthInfo (app key, redirect page, scope list), creates an SsoHandler bound to the calling
 * activity and starts authorization. The listener parses the returned Bundle, saves the token
 * through TokenStore when the session is valid, and reports each outcome with a toast. The handler
 * and token are held in static fields, so the most recent authorization replaces any earlier one,
 * and getSsoHandler exposes the latest handler.
 */
package com.lanberix.chinaums.weibo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class SinaAuthorize {

	/** 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能 */
	static Oauth2AccessToken mAccessToken;

	public static SsoHandler mSsoHandler;

	private static AuthInfo mWeiboAuth;

	/**
	 * 认证授权。授权成功后将 Token 保存到本地。
	 */
	public static void authorizeSina(final Context context) {
		// 创建授权认证信息
		mWeiboAuth = new AuthInfo(context, "YOUR_SINA_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
		// The context must be an Activity, or this cast throws ClassCastException.
		mSsoHandler = new SsoHandler((Activity) context, mWeiboAuth);
		mSsoHandler.authorize(new WeiboAuthListener() {

			@Override
			public final void onComplete(Bundle values) {

				// 从 Bundle 中解析 Token
				mAccessToken = Oauth2AccessToken.parseAccessToken(values);

				if (mAccessToken.isSessionValid()) {
					// 保存 Token 到 SharedPreferences
					TokenStore.saveToken(context, mAccessToken);
					Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
				} else {
					// An invalid session may still carry an authorization code. When present, it
					// is appended to the failure toast.
					String code = values.getString("code");
					String message = "授权失败";
					if (!TextUtils.isEmpty(code)) {
						message = message + "\nObtained the code: " + code;
					}
					Toast.makeText(context, message, Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public final void onCancel() {
				Toast.makeText(context, "取消授权", Toast.LENGTH_LONG).show();
			}

			@Override
			public final void onWeiboException(WeiboException e) {
				Toast.makeText(context,
						"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
		});

	}

	/**
	 * Returns null until authorizeSina has run once.
	 */
	public static SsoHandler getSsoHandler() {
		return mSsoHandler;
	}

}
