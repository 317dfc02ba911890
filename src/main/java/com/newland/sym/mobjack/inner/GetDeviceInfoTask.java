package com.newland.sym.mobjack.inner;

import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.newland.sym.mobjack.AudioDriver;

/**
 * Posted by AudioDriver.getDeviceInfo: hands over the device info the reader last sent.
 */
public class GetDeviceInfoTask implements Runnable {
    final AudioDriver driver;

    public GetDeviceInfoTask(AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {
        UMSSwipeBasicDelegate delegate = AudioDriver.getDelegate(driver);
        if (delegate == null) {
            return;
        }
        SwiperSession session = AudioDriver.getSwiperController(driver);
        delegate.onReturnDeviceInfo(session.deviceInfo);
    }
}
