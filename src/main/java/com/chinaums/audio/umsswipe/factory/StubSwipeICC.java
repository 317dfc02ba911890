/*
 * UMSSwipeICC that ignores every call, returned by the factory for unknown types so callers still
 * get a usable object.
 */
package com.chinaums.audio.umsswipe.factory;

import com.chinaums.audio.umsswipe.api.OnlineTransactionType;
import com.chinaums.audio.umsswipe.api.UMSSwipeBasicDelegate;
import com.chinaums.audio.umsswipe.api.UMSSwipeICC;

public class StubSwipeICC implements UMSSwipeICC {

    @Override
    public void setDelegate(UMSSwipeBasicDelegate delegate) {

    }

    @Override
    public void startTransaction(String pan, String randomNum, String terminalPin, OnlineTransactionType type, int timeOut, String presetAmount) {

    }

    @Override
    public boolean isReady() {
        // Always reports ready, although no reader is driven.
        return true;
    }

    @Override
    public void startCardReading() {

    }

    @Override
    public void cancel() {

    }

}
