package com.chinaums.android.lockpattern.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lock-pattern library's own preferences (settings such as max retries and the stored pattern).
 */
public final class PrefsHelper {

	static final String PREFS_NAME = "lockpattern_settings";

	private PrefsHelper() {
	}

	public static SharedPreferences getPrefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
