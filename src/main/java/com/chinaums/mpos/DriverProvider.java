/*
 * Keeps a single cached reader driver. It reuses that driver while the saved connection settings
 * are unchanged, and otherwise replaces it with a new instance for the saved driver type.
 */
package com.chinaums.mpos;

import com.chinaums.umsswipe.drivers.UmsSwipeDriverFactory;
import com.welbera.chinaums.common.ui.MyApplication;

// 驱动器
public class DriverProvider implements IManager {
	private static DeviceConfig cachedDriver;

	public static DeviceConfig getDriver() {
		// Preferences are reloaded on every call, so a connection change saved elsewhere is picked
		// up the next time a driver is requested.
		TransactionPrefs.getInstance().initPreferences(MyApplication.getAppContext());
		DeviceConfig info = TransactionPrefs.loadDriverInfo();
		if (cachedDriver != null) {
			// 如果连接信息一致，直接返回缓存的驱动器
			if (cachedDriver.isSameConnection(info).booleanValue()) {
				return cachedDriver;
			}
			
			// The old driver's Bluetooth link is stopped before it is dropped, so it does not stay
			// open alongside the new one.
			if (cachedDriver.icc != null) {
				cachedDriver.icc.stopBluetooth();
			}
			
		}
		// The freshly loaded config itself becomes the cache and receives the new driver, so the
		// next call with unchanged settings returns this same object.
		cachedDriver = info;
		// 创建新的驱动实例
		cachedDriver.icc = UmsSwipeDriverFactory.newDriverInstance(
                cachedDriver.driverType,
                MyApplication.getAppContext());
		return cachedDriver;
	}
}
