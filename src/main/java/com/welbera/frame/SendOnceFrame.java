package com.welbera.frame;

import com.welbera.util.ByteUtils;

/**
 * Final attempt: -601 becomes onTimeout, any other error goes to onError, and a reply is forwarded
 * unchanged to onReceive.
 */
class SendOnceFrame extends PayloadFrame {

    final AudioDriver2 driver;

    SendOnceFrame(AudioDriver2 driver, byte[] data) {
        super(data);
        this.driver = driver;
    }

    @Override
    public void reportError(int err_code) {
        LOG.info("Send onFail: " + err_code);
        // The same code that RetryFrame resends on; here there is no further retry.
        if (err_code == -601) {
            driver.callback.onTimeout();
        } else {
            driver.callback.onError(err_code, "onError");
        }
    }

    @Override
    public void reportSuccess(byte[] result) {
        LOG.info("Send onSuccess: " + ByteUtils.bytesToHex(result));
        driver.callback.onReceive(result);
    }
}
