package com.chinaums.pppay.quickpay.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stands in for the client library of the external quick-pay app (package com.chinaums.pppay), which
 * cannot be had. It hands the caller's bundle (scanCodeUrl, merchantUserId, mobile, mode) to that app's
 * launcher activity; when the app is not installed nothing is started.
 */
public class QuickPayClient {

	public static final String PACKAGE = "com.chinaums.pppay";

	private final Context context;
	private final Bundle params;

	public QuickPayClient(Context context, Bundle params) {
		this.context = context;
		this.params = params;
	}

	/** Starts the quick-pay app with the parameters; false when it is not installed. */
	public boolean launch() {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(PACKAGE);
		if (intent == null) {
			return false;
		}
		intent.putExtras(params);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
