/*
 * Delivers the wrapper's stored authentication data and device ID to its delegate once the
 * main-thread handler runs it.
 */
package com.chinaums.umsswipe.drivers;

final class AuthResultTask implements Runnable {
    final UmsBoxDrvWrapper callback;

    AuthResultTask(UmsBoxDrvWrapper callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.delegate.onReturnAuthenticateDeviceResult(callback.authData, callback.deviceId);
    }
}
