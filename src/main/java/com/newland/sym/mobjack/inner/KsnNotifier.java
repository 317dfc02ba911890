/*
 * Runnable that gives the state's cardData table, holding the device id and track KSN, to the
 * delegate's onReturnKsn when a delegate is set.
 */
package com.newland.sym.mobjack.inner;

import com.newland.sym.mobjack.AudioDriver;

public class KsnNotifier implements Runnable {

    final AudioDriver driver;

    public KsnNotifier(final AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {

        if (AudioDriver.getDelegate(driver) != null) {
            AudioDriver.getDelegate(driver).onReturnKsn(AudioDriver.getState(driver).cardData);
        }
    }
}
