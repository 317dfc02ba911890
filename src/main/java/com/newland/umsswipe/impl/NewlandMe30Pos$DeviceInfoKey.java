/*
 * Enum of keys for device information fields such as versions, battery and charging state, and
 * supported hardware, each holding a string value equal to its constant name.
 */
package com.newland.umsswipe.impl;

public enum NewlandMe30Pos$DeviceInfoKey {
    bootLoaderVersion("bootLoaderVersion"),
    firmwareVersion("firmwareVersion"),
    hardwareVersion("hardwareVersion"),
    batteryLevel("batteryLevel"),
    isCharging("isCharging"),
    isUsbConnected("isUsbConnected"),
    isAIDLoaded("isAIDLoaded"),
    isRIDLoaded("isRIDLoaded"),
    manufacturer("manufacturer"),
    model("model"),
    isSupportedTrack1("isSupportedTrack1"),
    isSupportedTrack2("isSupportedTrack2"),
    isSupportedTrack3("isSupportedTrack3"),
    isOldDevice("isOldDevice"),
    isSupportedPINPad("isSupportedPINPad"),
    isSupportedBluetooth("isSupportedBluetooth"),
    isSupportedLCD("isSupportedLCD"),
    isSupportedRFID("isSupportedRFID"),
    isSupportedIC("isSupportedIC"),
    isSupportedPrinter("isSupportedPrinter");
    
    private String value;

    private NewlandMe30Pos$DeviceInfoKey(String value) {
        this.value = value;
    }

    /**
     * Returns the stored string; because each value matches its constant name, getValue and name()
     * give the same text for every member.
     */
    public String getValue() {
        return this.value;
    }
}
