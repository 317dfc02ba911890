package com.lanberix.chinaums;

import android.view.View;

/**
 * Flips the box back and records which path the password dialog leads to. The lock state changes
 * only after the password is accepted.
 */
class PasswordManageToggleListener implements View.OnClickListener {
	final ActivityPasswordManage activity;

	PasswordManageToggleListener(ActivityPasswordManage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.gestureCheckBox.isChecked()) {

			activity.gestureCheckBox.setChecked(false);
			activity.verifying = false;
			activity.showPasswordDialog();

		} else {
			activity.gestureCheckBox.setChecked(true);
			activity.verifying = true;
			activity.showPasswordDialog();
		}
	}
}
