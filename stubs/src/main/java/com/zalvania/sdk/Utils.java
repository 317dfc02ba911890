/*
 * Stand-in for the iBeacon SDK's helpers (com.zalvania.sdk.Utils): distance estimate from signal strength.
 */
package com.zalvania.sdk;

public final class Utils {

    private Utils() {
    }

    /** Estimated distance in metres from the RSSI and the beacon's measured power at 1 m. */
    public static double computeAccuracy(ZalvaNia beacon) {
        if (beacon.getRssi() == 0) {
            return -1.0;
        }
        double ratio = beacon.getRssi() * 1.0 / beacon.getMeasuredPower();
        if (ratio < 1.0) {
            return Math.pow(ratio, 10);
        }
        return 0.89976 * Math.pow(ratio, 7.7095) + 0.111;
    }
}
