package com.chinaums.opensdk.event.model;

/**
 * 扫描到的 iBeacon 列表（JSON 文本）
 */
public class BeaconsEvent {

    private final String beacons;

    public BeaconsEvent(String beacons) {
        this.beacons = beacons;
    }

    public String getBeacons() {
        return beacons;
    }
}
