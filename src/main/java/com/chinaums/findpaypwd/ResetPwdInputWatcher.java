/*
 * Keeps the banner's right button in step with the two PIN fields. It is clickable with the active
 * background only when both fields hold non-blank text, and otherwise unclickable with the other
 * background.
 */
package com.chinaums.findpaypwd;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import com.lanberix.chinaums.R;

/**
 * bannerRightButton status will changed corresponding with the input change
 * 
 */
class ResetPwdInputWatcher implements TextWatcher {
	final ActivityResetPayPwd activity;

	ResetPwdInputWatcher(ActivityResetPayPwd activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {

		// Both fields are re-read and trimmed on each change, so whitespace-only input counts as
		// empty. Whether the two values match is not checked here.
		if (!TextUtils.isEmpty(activity.newPinEditText.getText().toString().trim())
				&& !TextUtils.isEmpty(activity.confirmPinEditText.getText().toString()
						.trim())) {

			activity.bannerRightButton.setClickable(true);
			activity.bannerRightButton.setBackgroundResource(R.drawable.ban_account_add_init_bg);
		} else {

			activity.bannerRightButton.setClickable(false);
			activity.bannerRightButton.setBackgroundResource(R.drawable.an);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
