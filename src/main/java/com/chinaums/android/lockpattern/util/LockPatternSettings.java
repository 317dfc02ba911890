package com.chinaums.android.lockpattern.util;

import android.content.Context;

/**
 * Settings of the lock-pattern library as the app's screens call them; the data is PatternStorage's.
 */
public final class LockPatternSettings {

	private LockPatternSettings() {
	}

	public static final class Pattern {

		private Pattern() {
		}

		/** Starts a new pattern setup: the gesture lock is on and no old pattern is kept. */
		public static void init(Context context) {
			PatternStorage.clear(context);
			PatternStorage.setEnabled(context, true);
		}

		public static char[] get(Context context) {
			return PatternStorage.load(context);
		}

		public static void reset(Context context) {
			PatternStorage.clear(context);
		}
	}
}
