package com.welbera.frame;

import com.welbera.util.ByteUtils;

/**
 * First attempt for a send. A -601 error restarts the session with the SendOnceFrame fallback, and
 * other errors go to the driver callback. A reply whose third byte is FE triggers a re-open and a
 * resend, and any other reply is delivered as is.
 */
class RetryFrame extends PayloadFrame {

    private final ProtocolFrame callback;
    private final int retryDelay;
    final AudioDriver2 driver;

    RetryFrame(AudioDriver2 driver, byte[] data, ProtocolFrame callback, int retryDelay) {
        super(data);
        this.driver = driver;
        this.callback = callback;
        this.retryDelay = retryDelay;
    }


    @Override
    public void reportError(int err_code) {
        LOG.info("Send onFail: " + err_code);
        if (err_code == -601) {
            // The retryDelay value is passed on as startSession's sampleCount.
            driver.audio.startSession(callback, retryDelay);
        } else {
            driver.callback.onError(err_code, "onError");
        }
    }

    @Override
    public void reportSuccess(byte[] result) {
        LOG.info("Send onSuccess: " + ByteUtils.bytesToHex(result));
        // Reads the raw reply, so it must have at least three bytes. When the re-open fails,
        // onError(0xFE) is followed by onReceive with the same reply.
        if ((0xFF & result[2]) == 0xFE) {
            if (driver.waitForOpen()) {
                driver.audio.startSession(callback, retryDelay);
                return;
            }
            driver.callback.onError(0xFE, "Device Open Fail");
        }
        driver.callback.onReceive(result);
    }
}
