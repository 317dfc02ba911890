package com.welbera.chinaums.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.welbera.chinaums.common.util.Common;

/**
 * Watches the SMS code field of the find-password screen: once a full six-character code is in, the
 * send button's countdown ends, as the screens do when a code request has been answered.
 */
class CodeInputWatcher implements TextWatcher {
	final ActivityFindPass activity;

	CodeInputWatcher(ActivityFindPass activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 6) {
			activity.sendCodeButton.startCountdown(activity, Common.secondzero, activity.codeInput);
		}
	}
}
