package com.chinaums.android.lockpattern;

/**
 * Maps a setup step (LockPatternActivity.Step, 1-based) to what the right-hand button does:
 * 1 continue, 2 confirm, 0 nothing.
 */
final class StepSwitchMap {

	static final int[] stepMap = new int[LockPatternActivity.Step.getValues().length];

	static {
		stepMap[LockPatternActivity.Step.FIRST - 1] = 1;
		stepMap[LockPatternActivity.Step.THIRD - 1] = 2;
	}

	private StepSwitchMap() {
	}
}
