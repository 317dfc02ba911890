/*
 * Enables the banner's right button only when every required bank card field holds non-blank text.
 * Otherwise it disables the button and swaps its background. The changed Editable is ignored,
 * because each call re-reads all fields from the activity, so the result does not depend on which
 * field fired.
 */
package com.chinaums.findpaypwd;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.welbera.chinaums.common.cons.UserInfo;
import com.lanberix.chinaums.R;

/**
 * Inputbox is being watched and fit the button to change it's status
 * 
 */
class BankCardInputWatcher implements TextWatcher {
	final ActivityBankCardInfo activity;

	BankCardInputWatcher(ActivityBankCardInfo activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each field is trimmed, so a field holding only spaces counts as empty and keeps the
		// button disabled.
		if (!TextUtils.isEmpty(activity.mobileEditText.getText().toString()
				.trim())
				&& !TextUtils.isEmpty(activity.certNoEditText.getText()
						.toString().trim())
				&& !TextUtils.isEmpty(activity.cardNoEditText.getText()
						.toString().trim())) {
			// DCTYPE adds required fields: "1" also needs CVN2 and expiry, and "0" also needs the
			// PIN. Any other value needs only the three base fields.
			if (UserInfo.DCTYPE.equals("1")) {
				if (TextUtils.isEmpty(activity.cvn2EditText.getText().toString().trim())||TextUtils.isEmpty(activity.expireEditText.getText().toString().trim())) {
					activity.bannerRightButton.setClickable(false);
					activity.bannerRightButton.setBackgroundResource(R.drawable.an);
					return;
				}
			} else if (UserInfo.DCTYPE.equals("0")) {
				if (TextUtils.isEmpty(activity.pinEditText.getText().toString()
						.trim())) {
					activity.bannerRightButton.setClickable(false);
					activity.bannerRightButton.setBackgroundResource(R.drawable.an);
					return;
				}
			}
			activity.bannerRightButton.setClickable(true);
			activity.bannerRightButton.setBackgroundResource(R.drawable.ban_account_add_init_bg);

		} else {
			activity.bannerRightButton.setClickable(false);
			activity.bannerRightButton.setBackgroundResource(R.drawable.an);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
