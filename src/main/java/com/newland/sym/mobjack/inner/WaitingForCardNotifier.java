/*
 * Runnable that tells the delegate the reader is waiting for a card, through onWaitingForCard, and
 * does nothing when no delegate is set.
 */
package com.newland.sym.mobjack.inner;

import com.newland.sym.mobjack.AudioDriver;

public class WaitingForCardNotifier implements Runnable {

    final AudioDriver driver;

    public WaitingForCardNotifier(final AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {

        if (AudioDriver.getDelegate(driver) != null) {
            AudioDriver.getDelegate(driver).onWaitingForCard();
        }
    }
}
