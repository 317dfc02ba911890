package com.chinaums.android.lockpattern;

/**
 * Represents current stage.
 */
enum Stage {
	/**
	 * Set when setup restarts from the reset prompt. The confirm button then moves to DONE.
	 */
	CONTINUE,


	FORGOT_PATTERN,

	/**
	 * Pattern is set.
	 */
	DONE
}
