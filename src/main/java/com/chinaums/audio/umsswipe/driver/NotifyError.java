/*
 * Runnable that holds an error code and message and delivers both to the reader's delegate onError
 * when it runs.
 */
package com.chinaums.audio.umsswipe.driver;

final class NotifyError implements Runnable {
	final SwipeReader owner;
	final int errorCode;
	final String message;
	NotifyError(SwipeReader owner, int errorCode, String message){
		this.owner = owner;
		this.errorCode = errorCode;
		this.message = message;
	}
	@Override
	public final void run() {
		owner.delegate.onError(this.errorCode, this.message);
	}
}
