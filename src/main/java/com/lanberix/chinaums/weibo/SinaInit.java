/*
 * Holds the process-wide Weibo share API. initWeiboSDK creates it, and registerWeibo must run
 * afterwards, since it dereferences the field to register the app with the Weibo client.
 */
package com.lanberix.chinaums.weibo;

import android.app.Activity;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class SinaInit {

	public static IWeiboShareAPI mWeiboShareAPI; // API 用于注册第三方应用、发送请求等。

	public static void initWeiboSDK(final Activity context) {
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_SINA_APP_KEY");
	}

	public static boolean registerWeibo() {
		return mWeiboShareAPI.registerApp(); // 将应用注册到微博客户端
	}

}
