/*
 * Runnable posted to report a removed reader: it calls the delegate's onDeviceUnplugged, and does
 * nothing while no delegate is set.
 */
package com.newland.sym.mobjack.inner;

import com.newland.sym.mobjack.AudioDriver;

public class DeviceUnpluggedNotifier implements Runnable {

    final AudioDriver driver;

    public DeviceUnpluggedNotifier(final AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {

        if (AudioDriver.getDelegate(driver) != null) {
            AudioDriver.getDelegate(driver).onDeviceUnplugged();
        }
    }
}
