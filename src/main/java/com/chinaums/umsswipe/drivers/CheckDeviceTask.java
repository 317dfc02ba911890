/*
 * Reports to the delegate whether the wrapper's device is open, reading the flag at the moment the
 * task runs.
 */
package com.chinaums.umsswipe.drivers;

final class CheckDeviceTask implements Runnable {
    final UmsBoxDrvWrapper wrapper;

    CheckDeviceTask(UmsBoxDrvWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        wrapper.delegate.onReturnCheckDeviceResult(wrapper.isDeviceOpen);
    }
}
