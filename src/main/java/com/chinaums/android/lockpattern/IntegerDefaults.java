/*
 * Holds three fixed int identifiers named for integer display defaults, each assigned in the
 * static initializer, so none of them is a compile-time constant.
 */
package com.chinaums.android.lockpattern;

public final class IntegerDefaults {

	public static final int chinaums_lock_pkey_display_captcha_wired_dots_default;
	public static final int chinaums_lock_pkey_display_max_retries_default;
	public static final int chinaums_lock_pkey_display_min_wired_dots_default;

	static {
		chinaums_lock_pkey_display_captcha_wired_dots_default = 2131427330;
		chinaums_lock_pkey_display_max_retries_default = 2131427329;
		chinaums_lock_pkey_display_min_wired_dots_default = 2131427328;
	}

}
