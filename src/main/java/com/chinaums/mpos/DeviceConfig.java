/*
 * Describes a card reader connection: the driver type, the device address and name, printer
 * support, and the live driver instance.
 */
package com.chinaums.mpos;

import android.text.TextUtils;

import com.chinaums.umsswipe.api.UMSSwipeICC;

public class DeviceConfig {
	public UMSSwipeICC icc;
	public Boolean supportedPrinter;
	public int driverType;
	public String deviceAddress;
	public String deviceName;

	/**
	 * Two configs count as the same connection when driverType, deviceAddress and deviceName all
	 * match. TextUtils.equals treats two nulls as equal. The icc and supportedPrinter fields are
	 * ignored.
	 */
	public Boolean isSameConnection(DeviceConfig deviceInfo) {
		if ((this.driverType == deviceInfo.driverType)
				&& TextUtils.equals(this.deviceAddress, deviceInfo.deviceAddress)
				&& TextUtils.equals(this.deviceName, deviceInfo.deviceName))
			return Boolean.valueOf(true);
		return Boolean.valueOf(false);
	}
}
