/*
 * Stand-in for the iBeacon SDK's region (com.zalvania.sdk.BRTRegion): a scan filter; null parts match all.
 */
package com.zalvania.sdk;

public class BRTRegion {

    private final String identifier;
    private final String macAddress;
    private final String uuid;
    private final Integer major;
    private final Integer minor;

    public BRTRegion(String identifier, String macAddress, String uuid, Integer major, Integer minor) {
        this.identifier = identifier;
        this.macAddress = macAddress;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    public String getIdentifier() {
        return identifier;
    }

    boolean matches(ZalvaNia beacon) {
        return (uuid == null || uuid.equalsIgnoreCase(beacon.getUuid()))
                && (major == null || major == beacon.getMajor())
                && (minor == null || minor == beacon.getMinor());
    }
}
