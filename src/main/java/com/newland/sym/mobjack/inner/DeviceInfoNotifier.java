/*
 * Runnable that hands the state's deviceInfo table to the delegate's onReturnDeviceInfo, and skips
 * the call while no delegate is set.
 */
package com.newland.sym.mobjack.inner;

import com.newland.sym.mobjack.AudioDriver;

public class DeviceInfoNotifier implements Runnable {

    final AudioDriver driver;

    public DeviceInfoNotifier(final AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {

        if (AudioDriver.getDelegate(driver) != null) {
            AudioDriver.getDelegate(driver).onReturnDeviceInfo(AudioDriver.getState(driver).deviceInfo);
        }
    }
}
