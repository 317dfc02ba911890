/*
 * Answers a web request for the box device's details synchronously. execute fetches the device
 * from the process delegate, copies its fields into a BoxInfo, converts that with
 * JsonUtils.convert2Json and sends it as a success response in the same call. No device action or
 * later listener is involved, and onCallback does nothing. BoxInfo serves only as the carrier
 * passed to the JSON conversion, so the fields it declares are exactly the values copied for the
 * web side.
 */
package com.chinaums.opensdk.load.process;

import android.content.Intent;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.JsonUtils;

/**
 * 获取盒子信息
 */
public final class GetBoxInfoProcessor extends AbsStdDynamicProcessor {

    @Override
    public final int getType() {
        return 1004;
    }

    @Override
    public final DynamicRequestType getProcessorType() {
        // Unlike the device action processors, this one sends its response before execute returns,
        // with no listener.
        return DynamicRequestType.SYNCHRONIZED;
    }

    @Override
    protected final void execute(DynamicWebModel webModel) {
        // The device is fetched from the delegate on each execute, and a new BoxInfo is built per
        // request rather than reused. A null device would make the BoxInfo constructor throw
        // NullPointerException, and this execute has no try/catch around it.
        OpenDelegateDefined.Device device = OpenDelegateManager.getProcessDelegate().getDevice();
        // The success payload is the converted BoxInfo. Every value is sent as read, so a null
        // from the device reaches the converter as null.
        setRespAndCallWeb(webModel, createSuccessResponse(JsonUtils.convert2Json(new BoxInfo(device))));
    }

    /**
     * Left empty because execute has already answered, so there is no result to act on.
     */
    @Override
    public final void onCallback(DynamicWebModel webModel, int resultCode, Intent intent) {
    }

    /**
     * Flat snapshot of the device with five string fields and thirteen Boolean flags. The boxed
     * Boolean fields can hold null as well as true or false, so an unknown flag stays
     * distinguishable from false.
     */
    private class BoxInfo {
        private String manufacturer;
        private String model;
        private String firmwareVersion;
        private String hardwareVersion;
        /**
         * Kept as a string, not a number; its format is whatever the device reports.
         */
        private String batteryLevel;
        private Boolean isSupportedPINPad;
        private Boolean isSupportedPrinter;
        private Boolean isSupportedTrack1;
        private Boolean isSupportedTrack2;
        private Boolean isSupportedTrack3;
        private Boolean isSupportedIC;
        private Boolean isUsbConnected;
        private Boolean isCharging;
        private Boolean isOldDevice;
        private Boolean isSupportedBluetooth;
        private Boolean isAIDLoaded;
        private Boolean isRIDLoaded;
        private Boolean isSupportedLCD;

        /**
         * Copies each of the eighteen device values once. The order does not matter, since every
         * setter only assigns its own field.
         */
        public BoxInfo(OpenDelegateDefined.Device device) {
            setModel(device.getModel());
            setIsSupportedLCD(device.getIsSupportedLCD());
            setIsUsbConnected(device.getIsUsbConnected());
            setIsSupportedIC(device.getIsSupportedIC());
            setIsSupportedBluetooth(device.getIsSupportedBluetooth());
            setIsSupportedPrinter(device.getIsSupportedPrinter());
            setIsSupportedTrack2(device.getIsSupportedTrack2());
            setIsSupportedTrack1(device.getIsSupportedTrack1());
            setIsOldDevice(device.getIsOldDevice());
            setManufacturer(device.getManufacturer());
            setBatteryLevel(device.getBatteryLevel());
            setIsSupportedTrack3(device.getIsSupportedTrack3());
            setFirmwareVersion(device.getFirmwareVersion());
            setIsSupportedPINPad(device.getIsSupportedPINPad());
            setIsCharging(device.getIsCharging());
            setHardwareVersion(device.getHardwareVersion());
            setIsAIDLoaded(device.getIsAIDLoaded());
            setIsRIDLoaded(device.getIsRIDLoaded());
        }

        /**
         * The getters and setters below are plain field accessors with no conversion or
         * validation.
         */
        public String getBatteryLevel() {
            return batteryLevel;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public String getHardwareVersion() {
            return hardwareVersion;
        }

        public Boolean getIsAIDLoaded() {
            return isAIDLoaded;
        }

        public Boolean getIsCharging() {
            return isCharging;
        }

        public Boolean getIsOldDevice() {
            return isOldDevice;
        }

        public Boolean getIsRIDLoaded() {
            return isRIDLoaded;
        }

        public Boolean getIsSupportedBluetooth() {
            return isSupportedBluetooth;
        }

        public Boolean getIsSupportedIC() {
            return isSupportedIC;
        }

        public Boolean getIsSupportedLCD() {
            return isSupportedLCD;
        }

        public Boolean getIsSupportedPINPad() {
            return isSupportedPINPad;
        }

        public Boolean getIsSupportedPrinter() {
            return isSupportedPrinter;
        }

        public Boolean getIsSupportedTrack1() {
            return isSupportedTrack1;
        }

        public Boolean getIsSupportedTrack2() {
            return isSupportedTrack2;
        }

        public Boolean getIsSupportedTrack3() {
            return isSupportedTrack3;
        }

        public Boolean getIsUsbConnected() {
            return isUsbConnected;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getModel() {
            return model;
        }

        /**
         * Within this file the setters are only called from the constructor, so a BoxInfo does not
         * change here after it is built.
         */
        public void setBatteryLevel(String batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

        public void setHardwareVersion(String hardwareVersion) {
            this.hardwareVersion = hardwareVersion;
        }

        public void setIsAIDLoaded(Boolean isAIDLoaded) {
            this.isAIDLoaded = isAIDLoaded;
        }

        public void setIsCharging(Boolean isCharging) {
            this.isCharging = isCharging;
        }

        public void setIsOldDevice(Boolean isOldDevice) {
            this.isOldDevice = isOldDevice;
        }

        public void setIsRIDLoaded(Boolean isRIDLoaded) {
            this.isRIDLoaded = isRIDLoaded;
        }

        public void setIsSupportedBluetooth(Boolean isSupportedBluetooth) {
            this.isSupportedBluetooth = isSupportedBluetooth;
        }

        public void setIsSupportedIC(Boolean isSupportedIC) {
            this.isSupportedIC = isSupportedIC;
        }

        public void setIsSupportedLCD(Boolean isSupportedLCD) {
            this.isSupportedLCD = isSupportedLCD;
        }

        public void setIsSupportedPINPad(Boolean isSupportedPINPad) {
            this.isSupportedPINPad = isSupportedPINPad;
        }

        public void setIsSupportedPrinter(Boolean isSupportedPrinter) {
            this.isSupportedPrinter = isSupportedPrinter;
        }

        public void setIsSupportedTrack1(Boolean isSupportedTrack1) {
            this.isSupportedTrack1 = isSupportedTrack1;
        }

        public void setIsSupportedTrack2(Boolean isSupportedTrack2) {
            this.isSupportedTrack2 = isSupportedTrack2;
        }

        public void setIsSupportedTrack3(Boolean isSupportedTrack3) {
            this.isSupportedTrack3 = isSupportedTrack3;
        }

        public void setIsUsbConnected(Boolean isUsbConnected) {
            this.isUsbConnected = isUsbConnected;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }

}
