/*
 * Runnable posted to the main thread that passes the card-read table built by BoxCallbackHandler
 * to the delegate, always tagged CardCheckResult.OLD_DEVICE.
 */
package com.chinaums.audio.umsswipe.factory;

import com.chinaums.audio.umsswipe.api.CardCheckResult;

import java.util.Hashtable;

class CheckCardResultNotifier implements Runnable {

    final BoxCallbackHandler handler;

    private final Hashtable result;

    CheckCardResultNotifier(BoxCallbackHandler handler, Hashtable result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void run() {
        this.handler.swipe.delegate.onReturnCheckCardResult(CardCheckResult.OLD_DEVICE, result);
    }

}
