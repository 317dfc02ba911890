/*
 * Maps the switch state to cashInType, "1" when checked and "0" when not, then calls
 * querySwitchStatus.
 */
package com.chinaums.ttf;

import android.widget.CompoundButton;

class ManagerSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final ActivityTtfManager activity;

	ManagerSwitchCheckedListener(ActivityTtfManager activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// cashInType is set before the call, so querySwitchStatus sees the new value.
			activity.cashInType = "1";
			activity.querySwitchStatus();
		} else {
			activity.cashInType = "0";
			activity.querySwitchStatus();
		}
	}
}
