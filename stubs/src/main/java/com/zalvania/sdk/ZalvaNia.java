/*
 * Stand-in for the iBeacon SDK's beacon (com.zalvania.sdk.ZalvaNia): one beacon seen in a scan.
 */
package com.zalvania.sdk;

public class ZalvaNia {

    private final String uuid;
    private final int major;
    private final int minor;
    private final int rssi;
    private final int measuredPower;

    public ZalvaNia(String uuid, int major, int minor, int rssi, int measuredPower) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
        this.measuredPower = measuredPower;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getRssi() {
        return rssi;
    }

    public int getMeasuredPower() {
        return measuredPower;
    }
}
