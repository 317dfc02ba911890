package com.chinaums.opensdk.device.model;

/**
 * 刷卡设备的信息：型号、厂商、版本、电量及各项能力（连接设备后由驱动的设备信息填入）
 */
public class MPosDriver {

    public String model;
    public String manufacturer;
    public String firmwareVersion;
    public String hardwareVersion;
    public String batteryLevel;

    public boolean isSupportedLCD;
    public boolean isUsbConnected;
    public boolean isSupportedIC;
    public boolean isSupportedBluetooth;
    public boolean isSupportedPrinter;
    public boolean isSupportedTrack1;
    public boolean isSupportedTrack2;
    public boolean isSupportedTrack3;
    public boolean isOldDevice;
    public boolean isSupportedPINPad;
    public boolean isCharging;
    public boolean isAIDLoaded;
    public boolean isRIDLoaded;
}
