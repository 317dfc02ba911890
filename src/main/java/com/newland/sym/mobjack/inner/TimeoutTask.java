package com.newland.sym.mobjack.inner;

import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.newland.sym.mobjack.AudioDriver;

/**
 * Posted when the reader answers an authentication: the authentication data and the device id.
 */
public class TimeoutTask implements Runnable {
    final AudioDriver driver;

    public TimeoutTask(AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {
        UMSSwipeBasicDelegate delegate = AudioDriver.getDelegate(driver);
        if (delegate == null) {
            return;
        }
        SwiperSession session = AudioDriver.getSwiperController(driver);
        delegate.onReturnAuthenticateDeviceResult(session.responseHex, session.deviceId);
    }
}
