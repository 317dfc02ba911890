package com.newland.sym.mobjack.inner;

import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.chinaums.umsswipe.api.UMSSwipeICCDelegate;
import com.newland.sym.mobjack.AudioDriver;

/**
 * Posted when the reader answers an IC card power-off.
 */
public class PinRequestTask implements Runnable {
    final AudioDriver driver;

    public PinRequestTask(AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {
        UMSSwipeBasicDelegate delegate = AudioDriver.getDelegate(driver);
        if (delegate == null) {
            return;
        }
        if (delegate instanceof UMSSwipeICCDelegate) {
            ((UMSSwipeICCDelegate) delegate).onReturnPowerOffIccResult(true);
        }
    }
}
