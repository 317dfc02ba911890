/*
 * Keys for KSN-related values; device_id maps to the string deviceId, so its getValue differs from
 * name().
 */
package com.newland.umsswipe.impl;

public enum NewlandMe30Pos$KSN_KEY {
    device_id("deviceId"),
    trackKsn("trackKsn"),
    pbocKsn("pbocKsn"),
    pinKsn("pinKsn");
    
    private String value;

    private NewlandMe30Pos$KSN_KEY(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
