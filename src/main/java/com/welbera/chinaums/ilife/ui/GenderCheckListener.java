/*
 * Keeps the activity's gender field in step with the radio group: the male button gives "1", and
 * every other id, including a cleared group, gives "0".
 */
package com.welbera.chinaums.ilife.ui;

import android.widget.RadioGroup;

import com.lanberix.chinaums.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener{
	final ActivityAuthInfoChange activity;

	GenderCheckListener(ActivityAuthInfoChange ctx){
		activity = ctx;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.male_radio_button) {
			activity.gender ="1";
		} else {
			activity.gender ="0";
		}
	}

}
