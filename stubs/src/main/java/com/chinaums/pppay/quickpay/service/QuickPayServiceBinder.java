package com.chinaums.pppay.quickpay.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.webkit.WebView;

/**
 * Stands in for the service binder of the external quick-pay app's client library (package
 * com.chinaums.pppay), which cannot be had. bind() binds to that app's QuickPayService with the
 * page's pay parameters; the WebView's owner unbinds {@link #connection} when it goes away. When the
 * app is not installed the bind fails and nothing else happens.
 */
public class QuickPayServiceBinder {

	public ServiceConnection connection;

	private final Activity activity;
	private final Bundle params;

	public QuickPayServiceBinder(Activity activity, WebView webView, Object function, Bundle params, Handler handler) {
		this.activity = activity;
		this.params = params;
	}

	/** Binds to the quick-pay app's service; false when it is not there. */
	public boolean bind() {
		Intent intent = new Intent();
		intent.setClassName(QuickPayClient.PACKAGE, "com.chinaums.pppay.quickpay.service.QuickPayService");
		intent.putExtras(params);
		connection = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder service) {
			}

			public void onServiceDisconnected(ComponentName name) {
			}
		};
		boolean bound = activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		if (!bound) {
			connection = null;
		}
		return bound;
	}
}
