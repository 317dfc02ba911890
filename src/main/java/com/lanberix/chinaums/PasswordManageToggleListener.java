/*
 * Click handler that sets the gesture switch to the opposite of its current state, records in
 * isCloseLock whether the lock is to be turned off, then asks for the password.
 * PasswordManageLoginCallback applies the change only after the login succeeds.
 */
package com.lanberix.chinaums;

import android.view.View;

class PasswordManageToggleListener implements View.OnClickListener {
	final ActivityPasswordManage activity;

	PasswordManageToggleListener(ActivityPasswordManage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.mGestureSwitch.isChecked()) {

			activity.mGestureSwitch.setChecked(false);
			activity.isCloseLock = false;
			activity.showVerifyDialog();

		} else {
			activity.mGestureSwitch.setChecked(true);
			activity.isCloseLock = true;
			activity.showVerifyDialog();
		}
	}
}
