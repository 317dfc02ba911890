package com.newland.sym.mobjack.inner;

import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.newland.sym.mobjack.AudioDriver;

/**
 * Posted by AudioDriver.checkDevice: tells whether the reader answered with its device info.
 */
public class CheckDeviceTask implements Runnable {
    final AudioDriver driver;

    public CheckDeviceTask(AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {
        UMSSwipeBasicDelegate delegate = AudioDriver.getDelegate(driver);
        if (delegate == null) {
            return;
        }
        SwiperSession session = AudioDriver.getSwiperController(driver);
        delegate.onReturnCheckDeviceResult(session.deviceReady);
    }
}
