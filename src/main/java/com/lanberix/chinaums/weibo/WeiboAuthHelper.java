package com.lanberix.chinaums.weibo;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Separated class for weibo auth
 */
public class WeiboAuthHelper {

	/**
	 * weibo sdk sso handler
	 */
	private static SsoHandler authHandler;
	/**
	 * weibo sdk auth info set, including weibo key and uri, etc.
	 */
	private static WeiboAuth ssoAuth;
	/**
	 * weibo auth token
	 */
	static Oauth2AccessToken token;

	public static SsoHandler getAuthHandler() {
		return authHandler;
	}

	/**
	 * The context must be an Activity because SsoHandler needs one. The handler is kept static so
	 * ShareManager.onActivityResult can forward the SSO result to it.
	 */
	public static void initAuth(Context context) {
		ssoAuth = new WeiboAuth(context, "YOUR_WEIBO_APP_KEY",
				"http://www.sina.com",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
		authHandler = new SsoHandler((Activity) context, ssoAuth);
		authHandler.authorize(new WeiboAuthCallback(context),null);
	}
}
