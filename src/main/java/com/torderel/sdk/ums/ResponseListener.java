/*
 * Receives the outcome of one waited-on exchange and reports completion and success.
 */
package com.torderel.sdk.ums;

public interface ResponseListener {

	void onFail();

	void onReceive(byte[] bytes);
	
	void onTimeout();

	boolean isDone();

	boolean isSuccess();
}
