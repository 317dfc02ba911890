/*
 * Passes the wrapper's isDeviceOpen flag to the delegate's onReturnCheckDeviceResult, reading it
 * when run executes rather than when the runnable is created.
 */
package com.chinaums.umsswipe.drivers;

class CheckDeviceResultRunnable implements Runnable {
	
	final UmsBoxDrvWrapper wrapper;

	CheckDeviceResultRunnable(UmsBoxDrvWrapper wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void run()
	{
		wrapper.delegate.onReturnCheckDeviceResult(wrapper.isDeviceOpen);
	}

}
