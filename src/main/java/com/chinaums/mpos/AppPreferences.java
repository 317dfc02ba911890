/*
 * Keeps the app's default SharedPreferences behind a lazily created singleton, and reads or writes
 * the saved card-reader driver settings and the screen size through static helpers. getInstance
 * and then init(context) must run before any static helper, because each helper goes through
 * instance.preferences. The key strings set in the static block are the only link between
 * saveDriverInfo and getDriverInfo.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

public final class AppPreferences implements IManager {
    private static String autoLoginKey;
    private static String casherIdKey;
    private static Bitmap cachedBitmap;
    private static String deviceImeiKey;
    private static String deviceImsiKey;
    private static String driverIdKey;
    private static String driverIdentifierKey;
    private static String driverNameKey;
    private static String driverSupportPrinterKey;
    private static AppPreferences instance;
    private static String screenHeightKey;
    private static String screenWidthKey;
    private static String userLoginKey;
    private SharedPreferences preferences;

    static {
        // A write and its later read must use the same key string, so renaming one here hides data
        // already saved under the old name.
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
        casherIdKey = "CASHER_ID_NO";
        cachedBitmap = null;
    }

    private AppPreferences() {
    }

    public static synchronized AppPreferences getInstance() {
        AppPreferences appPreferences;
        synchronized (AppPreferences.class) {
            if (instance == null) {
                instance = new AppPreferences();
            }
            appPreferences = instance;
        }
        return appPreferences;
    }

    public final void init(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Writes all four driver values in one editor and commits synchronously. deviceAddress is
     * stored under the DriverName key, and the printer flag is stored as text that getDriverInfo
     * parses later.
     */
    public static void saveDriverInfo(int driverId, String deviceAddress, String deviceId, String printerSupported) {
        instance.preferences.edit().putInt(driverIdKey, driverId).putString(driverNameKey, deviceAddress).putString(driverIdentifierKey, deviceId).putString(driverSupportPrinterKey, printerSupported).commit();
    }

    /**
     * Returns 0 when no width was ever stored; getScreenHeight behaves the same way.
     */
    public static int getScreenWidth() {
        return instance.preferences.getInt(screenWidthKey, 0);
    }

    public static int getScreenHeight() {
        return instance.preferences.getInt(screenHeightKey, 0);
    }

    public static DriverConfig getDriverInfo() {
        DriverConfig driverConfig = new DriverConfig();
        driverConfig.driverType = instance.preferences.getInt(driverIdKey, -1);
        driverConfig.deviceAddress = instance.preferences.getString(driverNameKey, "");
        driverConfig.deviceId = instance.preferences.getString(driverIdentifierKey, "");
        // Boolean.valueOf gives true only for the text "true", ignoring case, so a missing key
        // (default "false") or any other text yields false. A driver id of -1 marks that none was
        // saved.
        driverConfig.printerSupported = Boolean.valueOf(instance.preferences.getString(driverSupportPrinterKey, "false"));
        return driverConfig;
    }
}
