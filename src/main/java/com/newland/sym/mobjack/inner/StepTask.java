package com.newland.sym.mobjack.inner;

import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.newland.sym.mobjack.AudioDriver;

/**
 * Posted when the reader is ready for the card.
 */
public class StepTask implements Runnable {
    final AudioDriver driver;

    public StepTask(AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {
        UMSSwipeBasicDelegate delegate = AudioDriver.getDelegate(driver);
        if (delegate == null) {
            return;
        }
        delegate.onWaitingForCard();
    }
}
