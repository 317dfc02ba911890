package com.torderel.sdk.ums.pack.io;

/**
 * Frames decoded from the box's audio signal, and the signal's failures.
 */
public interface DataCallback {

	void onTimeout();

	void onReceive(byte[] dataBytes);

	void onUnstable();
}
