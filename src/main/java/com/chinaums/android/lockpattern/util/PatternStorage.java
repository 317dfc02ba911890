package com.chinaums.android.lockpattern.util;

import android.content.Context;

/**
 * Keeps the encoded pattern that the lock screen saves (when auto-save is on) and the flag that the
 * gesture lock is being set up, in the library's preferences.
 */
public final class PatternStorage {

	private static final String KEY_PATTERN = "pattern";
	private static final String KEY_ENABLED = "pattern_enabled";

	private PatternStorage() {
	}

	public static void save(Context context, char[] pattern) {
		PrefsHelper.getPrefs(context).edit()
				.putString(KEY_PATTERN, pattern == null ? null : new String(pattern)).commit();
	}

	/** The saved pattern, or null when none is saved. */
	public static char[] load(Context context) {
		String s = PrefsHelper.getPrefs(context).getString(KEY_PATTERN, null);
		return s == null ? null : s.toCharArray();
	}

	/** Drops the saved pattern. */
	public static void clear(Context context) {
		PrefsHelper.getPrefs(context).edit().remove(KEY_PATTERN).commit();
	}

	public static void setEnabled(Context context, boolean enabled) {
		PrefsHelper.getPrefs(context).edit().putBoolean(KEY_ENABLED, enabled).commit();
	}

	public static boolean isEnabled(Context context) {
		return PrefsHelper.getPrefs(context).getBoolean(KEY_ENABLED, false);
	}

	public static void setPatternSet(Context context, boolean set) {
		setEnabled(context, set);
	}
}
