package com.newland.sym.mobjack.inner;

import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.newland.sym.mobjack.AudioDriver;

/**
 * Posted when a swipe ends: the check-card result and the card data read.
 */
public class ResetTask implements Runnable {
    final AudioDriver driver;

    public ResetTask(AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {
        UMSSwipeBasicDelegate delegate = AudioDriver.getDelegate(driver);
        if (delegate == null) {
            return;
        }
        SwiperSession session = AudioDriver.getSwiperController(driver);
        delegate.onReturnCheckCardResult(session.checkResult, session.cardInfo);
    }
}
