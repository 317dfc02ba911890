/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.pin;

public class PinEntryInfo {
    private final boolean keyboardInputSuccess;
    private final byte[] pinBlock;
    private final int pinLength;
    private String account;

    public PinEntryInfo(boolean keyboardInputSuccess, byte[] pinBlock, int pinLength) {
        this.keyboardInputSuccess = keyboardInputSuccess;
        this.pinBlock = pinBlock;
        this.pinLength = pinLength;
    }

    public boolean isKeyboardinputsuccess() {
        return keyboardInputSuccess;
    }

    public byte[] getPinblockdata() {
        return pinBlock;
    }

    public int getPinLength() {
        return pinLength;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
