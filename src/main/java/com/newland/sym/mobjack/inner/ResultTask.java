package com.newland.sym.mobjack.inner;

import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.chinaums.umsswipe.api.UMSSwipeICCDelegate;
import com.newland.sym.mobjack.AudioDriver;

/**
 * Posted when the reader answers an APDU: the response held in the driver's apduResult.
 */
public class ResultTask implements Runnable {
    final AudioDriver driver;

    public ResultTask(AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {
        UMSSwipeBasicDelegate delegate = AudioDriver.getDelegate(driver);
        if (delegate == null) {
            return;
        }
        if (delegate instanceof UMSSwipeICCDelegate) {
            ((UMSSwipeICCDelegate) delegate).onReturnApduResult(driver.apduResult.success, driver.apduResult.getApdu(),
                    driver.apduResult.apduLength);
        }
    }
}
