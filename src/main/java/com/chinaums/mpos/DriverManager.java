package com.chinaums.mpos;

import com.chinaums.umsswipe.drivers.UmsSwipeDriverFactory;
import com.welbera.chinaums.common.ui.MyApplication;

public final class DriverManager implements IManager {
	private static DriverConfig currentDriver;

	/**
	 * Returns the cached driver while its type, address and id match AppPreferences' current config.
	 * Otherwise the old driver's Bluetooth is stopped and a new driver instance is attached to the
	 * new config.
	 */
	public static DriverConfig getDriver() {
		DriverConfig info = AppPreferences.getDriverInfo();

		if (currentDriver != null) {
			DriverConfig currentDriverSettings = currentDriver;

			if ((currentDriverSettings.driverType != info.driverType)
					|| (currentDriverSettings.deviceAddress != info.deviceAddress)
					|| (currentDriverSettings.deviceId != info.deviceId)) {
				if (currentDriver.swipeICC != null) {
					currentDriver.swipeICC.stopBluetooth();
				}

			} else {
				return currentDriver;
			}
		}

		currentDriver = info;
		info.swipeICC = UmsSwipeDriverFactory.newDriverInstance(
				info.driverType, MyApplication.getAppContext());

		return currentDriver;
	}
}
