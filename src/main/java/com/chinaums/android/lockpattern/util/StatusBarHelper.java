package com.chinaums.android.lockpattern.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * With a translucent status bar, keeps the screen's content below the bar.
 */
public final class StatusBarHelper {

	private final Activity activity;

	public StatusBarHelper(Activity activity) {
		this.activity = activity;
	}

	public void apply() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (content != null && content.getChildCount() > 0) {
			View root = content.getChildAt(0);
			root.setFitsSystemWindows(true);
		}
	}
}
