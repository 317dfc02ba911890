/*
 * Message handler for the payment screen: what code 9006 triggers back navigation, and every
 * message, including that one, is then passed to the base Handler.
 */
package com.welbera.chinaums.user;

import android.os.Handler;
import android.os.Message;

class Qmf3rdPayOrderHandler extends Handler {
	Qmf3rdPayOrderHandler(ActivityQmf3rdPayOrder activityQmf3rdPayOrder) {
		this.activity = activityQmf3rdPayOrder;
	}

	final ActivityQmf3rdPayOrder activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 9006:
			activity.onBackPressed();
			break;
		}
		super.handleMessage(msg);
	}
}
