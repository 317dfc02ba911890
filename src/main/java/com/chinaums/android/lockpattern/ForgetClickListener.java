package com.chinaums.android.lockpattern;

import android.view.View;

/**
 * "Forgot the gesture / other account": when comparing, gives up the gesture (result 3001, the caller
 * drops it and asks for the login password); when creating, cancels.
 */
final class ForgetClickListener implements View.OnClickListener {
	final LockPatternActivity activity;

	ForgetClickListener(LockPatternActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if ("LockPatternActivity.compare_pattern".equals(activity.getIntent().getAction())) {
			activity.finishWithResult(3001);
		} else {
			activity.finishWithResult(0);
		}
	}
}
