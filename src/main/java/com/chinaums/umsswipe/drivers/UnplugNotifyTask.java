/*
 * Tells the wrapper's delegate that the box was unplugged; the headset receiver posts it after
 * closing the device.
 */
package com.chinaums.umsswipe.drivers;

final class UnplugNotifyTask implements Runnable {
    final UmsBoxDrvWrapper receiver;

    UnplugNotifyTask(UmsBoxDrvWrapper receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.delegate.onDeviceUnplugged();
    }
}
