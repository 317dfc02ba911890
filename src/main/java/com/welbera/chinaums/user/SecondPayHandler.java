/*
 * Runs UI work on the handler's looper for password entry. what=0 calls queryCommonInfo and
 * dismisses the Dialog in obj, what=1 shows the View in obj, and what=2 hides it.
 */
package com.welbera.chinaums.user;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class SecondPayHandler extends Handler {
	final ActivitySecondPay activity;

	SecondPayHandler(ActivitySecondPay activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 0) {
			activity.queryCommonInfo();
			((Dialog) msg.obj).dismiss();
		} else if (msg.what == 1) {
			((View) msg.obj).setVisibility(View.VISIBLE);
		} else if (msg.what == 2) {
			((View) msg.obj).setVisibility(View.INVISIBLE);
		}
	}
}
