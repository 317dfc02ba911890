/*
 * Runnable that passes the driver's stored APDU result (success flag, hex text and its length) to
 * the delegate. The delegate must be a UMSSwipeICCDelegate or the cast fails. With no delegate
 * set, it does nothing.
 */
package com.newland.sym.mobjack.inner;

import com.chinaums.umsswipe.api.UMSSwipeICCDelegate;
import com.newland.sym.mobjack.AudioDriver;

public class ApduResultNotifier implements Runnable {

    final AudioDriver driver;

    public ApduResultNotifier(final AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {


        if (AudioDriver.getDelegate(driver) != null) {
            ((UMSSwipeICCDelegate) AudioDriver.getDelegate(driver)).onReturnApduResult(driver.apduResult.success, driver.apduResult.getApdu(), driver.apduResult.apduLength);
        }
    }
}
