/*
 * Holds two fixed int layout identifiers: the activity layout, set in the static initializer, and
 * the pattern view layout, set at its declaration.
 */
package com.chinaums.android.lockpattern;

public final class Layouts {

	/**
	 * "Lock pattern" activity layout.
	 */
	public static final int chinaums_lock_pattern_activity;

	/**
	 * {@link com.chinaums.android.lockpattern.widget.LockPatternView}.
	 */
	public static final int chinaums_lock_pattern_view = 2130903119;

	static {
		chinaums_lock_pattern_activity = 2130903118;
	}

}
