/*
 * Activity that shows the devicemanager layout and does nothing of its own beyond reading the
 * shared Common.appState on resume.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.os.Bundle;

import com.welbera.chinaums.common.util.Common;

public class DeviceManager extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devicemanager);
	}
	@Override
	protected void onResume() {
		super.onResume();
		int appState = Common.appState;
	}
}
