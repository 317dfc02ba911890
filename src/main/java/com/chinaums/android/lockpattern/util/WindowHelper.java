package com.chinaums.android.lockpattern.util;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sizes the lock screen's window: on large and extra-large screens it is not stretched across the
 * whole width.
 */
public final class WindowHelper {

	private WindowHelper() {
	}

	public static void setupWindow(Window window) {
		Configuration config = window.getContext().getResources().getConfiguration();
		int size = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		if (size != Configuration.SCREENLAYOUT_SIZE_LARGE && size != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			return;
		}
		DisplayMetrics metrics = window.getContext().getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = Math.min(metrics.widthPixels, metrics.heightPixels);
		window.setAttributes(lp);
	}
}
