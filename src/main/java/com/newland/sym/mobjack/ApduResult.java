/*
 * Mutable result holder for an APDU string, its length and a success flag. Each value is set on
 * its own, so apduLength is not derived from apdu.
 */
package com.newland.sym.mobjack;

public class ApduResult {
    /**
     * Package-private, unlike the other two fields, so outside code uses the accessors.
     */
    String apdu;
    public int apduLength;
    public boolean success;

    public String getApdu() {
        return this.apdu;
    }

    public int getApduLength() {
        return this.apduLength;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setApdu(String apdu) {
        this.apdu = apdu;
    }

    public void setApduLength(int apduLength) {
        this.apduLength = apduLength;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
