/*
 * Runnable that reports a card check to the delegate, passing the state's checkResult and
 * swipeData as they stand when it runs; with no delegate set, it does nothing.
 */
package com.newland.sym.mobjack.inner;

import com.newland.sym.mobjack.AudioDriver;

public class CheckCardResultNotifier implements Runnable {

    final AudioDriver driver;

    public CheckCardResultNotifier(final AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {


        if (AudioDriver.getDelegate(driver) != null) {
            AudioDriver.getDelegate(driver).onReturnCheckCardResult(AudioDriver.getState(driver).checkResult,
                    AudioDriver.getState(driver).swipeData);
        }
    }
}
