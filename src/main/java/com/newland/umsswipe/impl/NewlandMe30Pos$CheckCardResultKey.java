/*
 * Enum of keys for card-check result fields, each holding a string value identical to its constant
 * name.
 */
package com.newland.umsswipe.impl;

public enum NewlandMe30Pos$CheckCardResultKey {
    trackKsn("trackKsn"),
    maskedPAN("maskedPAN"),
    cardholderName("cardholderName"),
    expiryDate("expiryDate"),
    serviceCode("serviceCode"),
    encTrack2Ex("encTrack2Ex"),
    deviceId("deviceId"),
    encTrack2RSA("encTrack2RSA"),
    authData("authData");
    
    private String value;

    private NewlandMe30Pos$CheckCardResultKey(String value) {
        this.value = value;
    }

    /**
     * Returns the stored string, which for every constant here equals name().
     */
    public String getValue() {
        return this.value;
    }
}
