/*
 * Runnable that tells the delegate no device was detected, through onNoDeviceDetected, and does
 * nothing while no delegate is set.
 */
package com.newland.sym.mobjack.inner;

import com.newland.sym.mobjack.AudioDriver;

public class NoDeviceNotifier implements Runnable {

    final AudioDriver driver;

    public NoDeviceNotifier(final AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {

        if (AudioDriver.getDelegate(driver) != null) {
            AudioDriver.getDelegate(driver).onNoDeviceDetected();
        }
    }
}
