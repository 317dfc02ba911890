/*
 * Receives the CHANGE_ACCOUNT broadcast that LockPatternActivity registers in onCreate. It copies
 * the "account" extra into the activity's message text, closes the activity when that extra is
 * "finish", and otherwise also takes the gesture password extra.
 */
package com.chinaums.android.lockpattern;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

final class AccountChangeReceiver extends BroadcastReceiver {
	final LockPatternActivity activity;

	AccountChangeReceiver(LockPatternActivity lockPatternActivity) {
		activity = lockPatternActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.userAccount = intent
				.getStringExtra("account");
		activity.errorText.setText(Html.fromHtml("<font color='#ffffff'>"
				+ activity.userAccount + "</FONT>"));
		// "finish" is a control value, not an account name. The activity closes without calling
		// setResult, so the caller gets whatever result was set last.
		if ("finish".equals(activity.userAccount))
			activity.finish();
		else {
			activity.errorText.setText(Html
					.fromHtml("<font color='#ffffff'>"
							+ activity.userAccount + "</FONT>"));
			activity.gesturePwd = intent
					.getStringExtra("LockPatternActivity.pattern_gesture_pwd");
		}
	}
}
