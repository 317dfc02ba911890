package com.newland.sym.mobjack.inner;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.newland.sym.mobjack.AudioDriver;

/**
 * Reports a check-card that ended without a card.
 */
public class CancelTask implements Runnable {
    final AudioDriver driver;

    public CancelTask(AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {
        UMSSwipeBasicDelegate delegate = AudioDriver.getDelegate(driver);
        if (delegate == null) {
            return;
        }
        SwiperSession session = AudioDriver.getSwiperController(driver);
        delegate.onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult.NONE, session.cardInfo);
    }
}
