/*
 * Runnable that shows a swipe-again prompt through the delegate, then restarts the wrapper's
 * track-2 read.
 */
package com.chinaums.umsswipe.drivers;

class RetrySwipeTask implements Runnable {

	final UmsBoxDrvCallback outer;

	RetrySwipeTask(final UmsBoxDrvCallback cb) {
		this.outer = cb;
	}

	@Override
	public void run() {
		this.outer.wrapper.delegate.onDisplayText("请再刷一次！");
		this.outer.wrapper._readTrack2();
	}
}
