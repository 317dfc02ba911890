/*
 * Stand-in for the iBeacon SDK's ranging result (com.zalvania.sdk.service.RangingResult).
 */
package com.zalvania.sdk.service;

import com.zalvania.sdk.ZalvaNia;

import java.util.List;

public class RangingResult {

    public final List<ZalvaNia> beacons;

    public RangingResult(List<ZalvaNia> beacons) {
        this.beacons = beacons;
    }
}
