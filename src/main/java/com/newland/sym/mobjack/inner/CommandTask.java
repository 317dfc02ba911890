package com.newland.sym.mobjack.inner;

import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.newland.sym.mobjack.AudioDriver;

/**
 * Posted when recording resumes after the reader was plugged in.
 */
public class CommandTask implements Runnable {
    final AudioDriver driver;

    public CommandTask(AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {
        UMSSwipeBasicDelegate delegate = AudioDriver.getDelegate(driver);
        if (delegate == null) {
            return;
        }
        delegate.onDevicePlugged();
    }
}
