/*
 * Process-wide holder for the default SharedPreferences, used to store and load the chosen card
 * driver's settings. getInstance creates the single instance. initPreferences must then run with a
 * Context before the static save and load methods, which reach the preferences through that
 * instance. Saving writes all four driver entries in one commit. Loading builds a DeviceConfig,
 * with defaults for entries never saved.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

public class TransactionPrefs implements IManager {
	private SharedPreferences preferences;

	private static TransactionPrefs instance;
	private static String driverIdKey;
	private static String driverNameKey;
	private static String driverIdentifierKey;
	private static String driverSupportPrinterKey;
	private static String deviceImeiKey;
	private static String deviceImsiKey;
	private static String userLoginKey;
	private static String autoLoginKey;
	private static String screenWidthKey;
	private static String screenHeightKey;
	private static String casherIdNoKey;
	private static Bitmap placeholderBitmap;

	private TransactionPrefs() {

	}

	static {
		driverIdKey = "DriverId";
		driverNameKey = "DriverName";
		driverIdentifierKey = "DriverIdentifier";
		driverSupportPrinterKey = "DriverSupportPrinter";
		deviceImeiKey = "DeviceImei";
		deviceImsiKey = "DeviceImsi";
		userLoginKey = "userLogin";
		autoLoginKey = "autoLogin";
		screenWidthKey = "screen_whidth";
		screenHeightKey = "screen_height";
		casherIdNoKey = "CASHER_ID_NO";
		placeholderBitmap = null;
	}

	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	public static synchronized TransactionPrefs getInstance() {
		if (instance == null) {
			instance = new TransactionPrefs();
		}
		return instance;
	}

	/**
	 * Until this runs, preferences is null and the static accessors throw NullPointerException.
	 * They also read instance directly, so getInstance must have been called first.
	 */
	public void initPreferences(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void saveDriverInfo(int id, String name, String address, String printer) {
		// commit writes the four entries at once and synchronously. The printer flag is stored as
		// a string.
		instance.preferences.edit().putInt(driverIdKey, id).putString(driverNameKey, name).putString(driverIdentifierKey, address)
				.putString(driverSupportPrinterKey, printer).commit();
	}

	public static DeviceConfig loadDriverInfo() {
		DeviceConfig config = new DeviceConfig();
		// Defaults when nothing is saved: driver type -1, empty name and address, and printer
		// false.
		config.driverType = instance.preferences.getInt(driverIdKey, -1);
		config.deviceName = instance.preferences.getString(driverNameKey, "");
		config.deviceAddress = instance.preferences.getString(driverIdentifierKey, "");
		// Boolean.valueOf gives true only for "true", ignoring case, so any other stored text
		// reads as false.
		config.supportedPrinter = Boolean.valueOf(instance.preferences.getString(driverSupportPrinterKey, "false"));
		return config;
	}
}
