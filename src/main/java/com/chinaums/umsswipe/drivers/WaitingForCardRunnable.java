/*
 * Calls the wrapper delegate's onWaitingForCard when run; it holds no other state.
 */
package com.chinaums.umsswipe.drivers;

class WaitingForCardRunnable implements Runnable {

	final UmsBoxDrvWrapper wrapper;

	WaitingForCardRunnable(UmsBoxDrvWrapper wrapper) {
		this.wrapper = wrapper;
	}
	
	@Override
	public void run()
	{
		wrapper.delegate.onWaitingForCard();
	}
}
