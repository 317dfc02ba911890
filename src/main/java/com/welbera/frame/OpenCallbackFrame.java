package com.welbera.frame;

import com.welbera.util.ByteUtils;

class OpenCallbackFrame extends OpenFrame {

    final AudioDriver2 driver;

    OpenCallbackFrame(AudioDriver2 driver) {
        super();
        this.driver = driver;
    }

    @Override
    public void reportError(int err_code) {
        LOG.info("Open onFail: " + err_code);
        driver.opened = false;
        synchronized (driver.lock) {
            driver.lock.notifyAll();
        }
    }

    @Override
    public void reportSuccess(byte[] result) {
        LOG.info("Open onSuccess: " + ByteUtils.bytesToHex(result));
        // Opened only if the reply text contains "welbera". Opened is set before notifyAll so the
        // waiter reads the new value.
        String info = result == null ? "" : new String(result);
        driver.opened = info.contains("welbera");
        synchronized (driver.lock) {
            driver.lock.notifyAll();
        }
    }
}
