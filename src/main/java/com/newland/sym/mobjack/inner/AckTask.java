package com.newland.sym.mobjack.inner;

import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.newland.sym.mobjack.AudioDriver;

/**
 * Posted when the reader does not answer or cannot be decoded: no device.
 */
public class AckTask implements Runnable {
    final AudioDriver driver;

    public AckTask(AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {
        UMSSwipeBasicDelegate delegate = AudioDriver.getDelegate(driver);
        if (delegate == null) {
            return;
        }
        delegate.onNoDeviceDetected();
    }
}
