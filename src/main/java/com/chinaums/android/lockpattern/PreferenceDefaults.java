/*
 * Holds two fixed int identifiers named for preference defaults, both assigned in the static
 * initializer.
 */
package com.chinaums.android.lockpattern;

public final class PreferenceDefaults {

	public static final int chinaums_lock_pkey_display_stealth_mode_default;
	public static final int chinaums_lock_pkey_sys_auto_save_pattern_default;

	static {
		chinaums_lock_pkey_display_stealth_mode_default = 2131361793;
		chinaums_lock_pkey_sys_auto_save_pattern_default = 2131361792;
	}

}
