/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which is not served and whose
 * service cannot be reached here. No Weibo client is installed on this device: sharing reports
 * that, and sign-in ends in onWeiboException. Only the members the app calls.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Single sign-on through the Weibo client. The client is not installed and the web sign-in cannot
 * reach Weibo here, so authorize ends in onWeiboException; authorizeCallBack hands a result that
 * carries an access token (extras "access_token", "expires_in", "uid") to the listener.
 */
public class SsoHandler {

	public static final int REQUEST_CODE_SSO_AUTH = 32973;

	private final Activity activity;
	private final AuthInfo authInfo;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	public void authorize(WeiboAuthListener listener) {
		authorize(listener, null);
	}

	public void authorize(WeiboAuthListener listener, String packageName) {
		this.listener = listener;
		if (listener != null) {
			listener.onWeiboException(new WeiboException("Weibo sign-in is not available"));
		}
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
			return;
		}
		if (resultCode != Activity.RESULT_OK || data == null) {
			listener.onCancel();
			return;
		}
		Bundle values = data.getExtras();
		if (values == null || values.getString("access_token") == null) {
			listener.onWeiboException(new WeiboException(values == null ? "no result" : values.getString("error", "no token")));
		} else {
			listener.onComplete(values);
		}
	}
}
