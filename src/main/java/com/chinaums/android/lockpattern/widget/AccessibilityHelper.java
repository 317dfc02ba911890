/*
 * Wraps View.announceForAccessibility, which needs Jelly Bean or later, as the TargetApi
 * annotation marks.
 */
package com.chinaums.android.lockpattern.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AccessibilityHelper {

	public static void announce(View view, CharSequence text) {
		view.announceForAccessibility(text);
	}
}
