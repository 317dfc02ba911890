package com.chinaums.android.lockpattern.widget;

/**
 * The display mode of the LockPatternView.
 */
public enum DisplayMode {
	Correct,

	Animate,

	Wrong
}
