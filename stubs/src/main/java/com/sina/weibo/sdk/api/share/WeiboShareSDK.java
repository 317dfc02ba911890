/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which is not served and whose
 * service cannot be reached here. No Weibo client is installed on this device: sharing reports
 * that, and sign-in ends in onWeiboException. Only the members the app calls.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WeiboShareSDK {

	/** Package of the Weibo client app. */
	static final String WEIBO_PACKAGE = "com.sina.weibo";
	static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
	static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";
	static final String EXTRA_TRANSACTION = "_weibo_transaction";

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new ShareApi(context.getApplicationContext() != null ? context.getApplicationContext() : context, appKey);
	}

	static final class ShareApi implements IWeiboShareAPI {
		private final Context context;
		private final String appKey;
		private boolean registered;

		ShareApi(Context context, String appKey) {
			this.context = context;
			this.appKey = appKey;
		}

		@Override
		public boolean registerApp() {
			registered = appKey != null && appKey.length() > 0 && isWeiboAppInstalled();
			return registered;
		}

		@Override
		public boolean isWeiboAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
			if (!registered || request == null || request.multiMessage == null) {
				return false;
			}
			Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY");
			intent.setPackage(WEIBO_PACKAGE);
			intent.putExtra(EXTRA_TRANSACTION, request.transaction);
			if (request.multiMessage.textObject != null) {
				intent.putExtra(Intent.EXTRA_TEXT, request.multiMessage.textObject.text);
			}
			activity.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			BaseResponse response = new BaseResponse();
			response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
			response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
			response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResponse(response);
			return true;
		}
	}
}
