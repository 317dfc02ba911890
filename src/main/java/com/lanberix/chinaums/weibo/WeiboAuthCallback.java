package com.lanberix.chinaums.weibo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * For getting the authorized message from weibo
 */
class WeiboAuthCallback implements WeiboAuthListener {

	private final Context context;

	WeiboAuthCallback(Context context) {
		this.context = context;
	}

	/**
	 * callback method when auth cancelled
	 */
	@Override
	public void onCancel() {
		Toast.makeText(context,"取消授权", Toast.LENGTH_LONG).show();
	}

	/**
	 * callback method when auth succceed
	 * @param values the values
	 */
	@Override
	public void onComplete(Bundle values) {
		// The static token is set before it is validated, so it can hold an invalid token.
		WeiboAuthHelper.token = Oauth2AccessToken.parseAccessToken(values);
		String message = null;
		if (WeiboAuthHelper.token.isSessionValid()) {
			// insure that authorized_token is valid
			// save token in local preferences for further use
			TokenStore.saveToken(context, WeiboAuthHelper.token);
			message = "授权成功";
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		} else {
			// record the code in the response
			String code = values.getString("code");
			message = "授权失败";
			// The code is added to the failure message only when the response contains one.
			if (!TextUtils.isEmpty(code)) {
				message += "\nObtained the code: " + code;
			}
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(context, "Auth exception : " + e.getMessage(),
				Toast.LENGTH_LONG).show();
	}
}
