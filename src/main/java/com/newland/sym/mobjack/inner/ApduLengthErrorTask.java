package com.newland.sym.mobjack.inner;

import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.newland.sym.mobjack.AudioDriver;

/**
 * Reports the driver's lastError and lastErrorMessage; posted wherever the session or driver sets them.
 */
public class ApduLengthErrorTask implements Runnable {
    final AudioDriver driver;

    public ApduLengthErrorTask(AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {
        UMSSwipeBasicDelegate delegate = AudioDriver.getDelegate(driver);
        if (delegate == null) {
            return;
        }
        delegate.onError(driver.lastError, driver.lastErrorMessage);
    }
}
