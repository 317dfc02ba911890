/*
 * Tells the wrapper's delegate that the box was plugged in; the headset receiver posts it.
 */
package com.chinaums.umsswipe.drivers;

final class PlugNotifyTask implements Runnable {
    final UmsBoxDrvWrapper receiver;

    PlugNotifyTask(UmsBoxDrvWrapper receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.delegate.onDevicePlugged();
    }
}
