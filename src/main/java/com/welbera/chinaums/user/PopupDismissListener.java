/*
 * Hides the order screen's background image whenever the popup window this listener is attached to
 * is dismissed.
 */
package com.welbera.chinaums.user;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	PopupDismissListener(ActivityOrderManage activityOrderManage) {
		this.activity = activityOrderManage;
	}

	final ActivityOrderManage activity;

	@Override
	public void onDismiss() {
		activity.backgroundImage.setVisibility(View.GONE);
	}
}
