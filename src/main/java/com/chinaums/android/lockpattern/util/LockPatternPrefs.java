package com.chinaums.android.lockpattern.util;

import android.content.Context;

/**
 * The saved pattern as the login screen reads it; the data is PatternStorage's.
 */
public final class LockPatternPrefs {

	private LockPatternPrefs() {
	}

	public static final class Store {

		private Store() {
		}

		public static char[] getPattern(Context context) {
			return PatternStorage.load(context);
		}

		public static void resetPattern(Context context) {
			PatternStorage.clear(context);
		}
	}
}
