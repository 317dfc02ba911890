/*
 * Holds two fixed int dimension identifiers, one set at its declaration and one in the static
 * initializer.
 */
package com.chinaums.android.lockpattern;

public final class Dimens {

	public static final int chinaums_lock_lockpatternview_size;

	public static final int chinaums_lock_separator_size = 2131099651;

	static {
		chinaums_lock_lockpatternview_size = 2131099650;
	}

}
