/*
 * Click listener that closes the order management screen by finishing its activity each time the
 * bound view is tapped.
 */
package com.welbera.chinaums.user;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	FinishClickListener(ActivityOrderManage activityOrderManage) {
		this.activity = activityOrderManage;
	}

	final ActivityOrderManage activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
