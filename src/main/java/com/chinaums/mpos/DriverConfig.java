/*
 * Driver settings (type, id, address) extended with the live swipe driver instance and a
 * printer-support flag.
 */
package com.chinaums.mpos;

import com.chinaums.opensdk.device.model.MPosDriver;
import com.chinaums.umsswipe.api.UMSSwipeICC;

public final class DriverConfig extends MPosDriver {
	public Boolean printerSupported;
	public UMSSwipeICC swipeICC;

	public int driverType;
	public String deviceId;
	public String deviceAddress;
}
