/*
 * Holds an error code and message fixed at construction and passes both to the wrapper delegate's
 * onError when run. A queued report therefore delivers the values it was built with, even if it
 * runs later.
 */
package com.chinaums.umsswipe.drivers;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

class ErrorReportRunnable implements Runnable {
	final UmsBoxDrvWrapper wrapper;
	private final UMSSwipeBasic.ErrorCode errorCode;
	private final String message;

	ErrorReportRunnable(UmsBoxDrvWrapper wrapper, UMSSwipeBasic.ErrorCode errCode, String msg) {
		this.wrapper = wrapper;
		this.errorCode = errCode;
		this.message = msg;
	}

	@Override
	public void run() {
		wrapper.delegate.onError(errorCode, message);
	}
}
