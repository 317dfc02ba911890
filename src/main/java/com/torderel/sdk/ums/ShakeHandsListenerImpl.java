/*
 * Records the handshake reply and wakes one thread waiting on this object's monitor. Each event
 * sets answered before notify. Only onReceive can mark the reply valid; a short or unmatched reply
 * or an error also clears the driver's handShakeDone.
 */
package com.torderel.sdk.ums;

/**
 * 握手回调 的实现
 */
class ShakeHandsListenerImpl implements ShakeHandsListener {
    public boolean answered, validAnswer;
    final UmsDriver driver;

    ShakeHandsListenerImpl(UmsDriver driver) {
        this.driver = driver;
        this.answered = false;
        this.validAnswer = false;
    }

    @Override
    public synchronized void onTimeOut() {
        // A timeout counts as answered but leaves validAnswer false and handShakeDone unchanged.
        answered = true;
        notify();
    }

    @Override
    public synchronized void onError(int paramInt, String paramString) {
        this.answered = true;
        this.notify();
        UmsLog.error("===============  onError ==============");
        driver.handShakeDone = false;
    }

    @Override
    public synchronized void onReceive(byte[] paramArrayOfByte) {
        // Valid only with at least 22 bytes and byte 21 equal to 0x01 or 0x11; the length check
        // keeps the index reads in range.
        if (paramArrayOfByte != null && paramArrayOfByte.length >= 22 &&
                (paramArrayOfByte[21] == 0x01 || paramArrayOfByte[21] == 0x11)) {
            UmsLog.info("----------------------->onRecieve:  " + paramArrayOfByte[19] +
                    " " + paramArrayOfByte[20] + " " + paramArrayOfByte[21]);
            System.out.println("");
            this.validAnswer = true;
        } else {
            driver.handShakeDone = false;
        }
        UmsLog.info("===============  onReceive ==============");
        this.answered = true;
        this.notify();
    }

    @Override
    public boolean hasAnswer() {
        return answered;
    }

    @Override
    public boolean isValidAnswer() {
        return validAnswer;
    }
}
