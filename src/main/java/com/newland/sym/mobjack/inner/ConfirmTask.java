package com.newland.sym.mobjack.inner;

import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.chinaums.umsswipe.api.UMSSwipeICCDelegate;
import com.newland.sym.mobjack.AudioDriver;

/**
 * Posted when the reader answers an IC card power-on with the card's reset data.
 */
public class ConfirmTask implements Runnable {
    final AudioDriver driver;

    public ConfirmTask(AudioDriver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {
        UMSSwipeBasicDelegate delegate = AudioDriver.getDelegate(driver);
        if (delegate == null) {
            return;
        }
        SwiperSession session = AudioDriver.getSwiperController(driver);
        if (delegate instanceof UMSSwipeICCDelegate) {
            ((UMSSwipeICCDelegate) delegate).onReturnPowerOnIccResult(true, session.responseHexRaw,
                    String.valueOf(session.responseHexRaw.length() / 2), session.isEncrypted.booleanValue() ? 1 : 0);
        }
    }
}
