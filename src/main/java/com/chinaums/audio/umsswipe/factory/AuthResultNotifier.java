/*
 * Runnable posted to the main thread that hands the auth data and device id stored on the swipe
 * object to the delegate.
 */
package com.chinaums.audio.umsswipe.factory;

class AuthResultNotifier implements Runnable {

    final BoxCallbackHandler handler;

    AuthResultNotifier(BoxCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.swipe.delegate.onReturnAuthenticateDeviceResult(this.handler.swipe.authData, this.handler.swipe.deviceId);
    }

}
