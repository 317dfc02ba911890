package com.newland.sym.mobjack.inner;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.newland.sym.mobjack.AudioDriver;

/**
 * PIN entry on this reader is not supported.
 */
public class PinTask implements Runnable {
    final AudioDriver driver;

    public PinTask(AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {
        UMSSwipeBasicDelegate delegate = AudioDriver.getDelegate(driver);
        if (delegate == null) {
            return;
        }
        delegate.onReturnPINResult(UMSSwipeBasic.PINResult.UNSUPPORTED, null, null);
    }
}
