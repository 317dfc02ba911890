/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which is not served and whose
 * service cannot be reached here. No Weibo client is installed on this device: sharing reports
 * that, and sign-in ends in onWeiboException. Only the members the app calls.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {

	boolean registerApp();

	boolean isWeiboAppInstalled();

	boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
