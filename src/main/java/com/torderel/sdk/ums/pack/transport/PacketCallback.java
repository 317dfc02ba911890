package com.torderel.sdk.ums.pack.transport;

/**
 * Outcome of one packet exchange with the box, told by PacketSender and its IoCallback.
 */
public interface PacketCallback {

	void onTimeout();

	void onError(int errorCode, String errorMessage);

	void onReceive(byte[] dataBytes);

	void onUnstable();
}
