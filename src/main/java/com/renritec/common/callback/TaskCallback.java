package com.renritec.common.callback;

/** Receives a request's raw reply bytes (null when the server could not be reached). */
public interface TaskCallback {

	void handleData(byte[] data);
}
