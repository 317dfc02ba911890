package com.torderel.sdk.ums.pack.config;

/**
 * Result of one audio transmission: 0 sent, -1 track error, -2 and -3 busy states.
 */
public interface StateCallback {

	void onResult(int result);
}
