package com.chinaums.android.lockpattern;

import android.view.View;

/**
 * "Set it later": returns from pattern creation with the skip flag and no pattern.
 */
final class NextClickListener implements View.OnClickListener {
	final LockPatternActivity activity;

	NextClickListener(LockPatternActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.gesturePwdBuffer = null;
		LockPatternActivity.finishWithPatternResult(activity, null, "LockPatternActivity.skip_set");
	}
}
