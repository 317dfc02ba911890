package com.newland.sym.mobjack.inner;

import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.newland.sym.mobjack.AudioDriver;

/**
 * Reports the driver's lastError and lastErrorMessage.
 */
public class ErrorTask implements Runnable {
    final AudioDriver driver;

    public ErrorTask(AudioDriver driver) {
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
