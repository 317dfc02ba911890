/*
 * Reads and writes string and long values in the private SharedPreferences file
 * CHINAUMS_PREFERENCE, reopening it by name on every call instead of holding a reference. Each
 * setter writes one key through commit(), which finishes the write before returning. Getters
 * return "" for missing strings, 0 for missing longs, and 全国 for a missing city name. The POSUSER,
 * CARDNO and CARDTYPE keys carry a user-id suffix, so each id has its own entries.
 */
package com.welbera.chinaums.common.database;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.welbera.chinaums.common.cons.UserInfo;

/**
 * Saves the configuration such as user state into the application's
 * SharedPreferences.
 */
public class PreferenceStore {
    private static PreferenceStore instance;

    private PreferenceStore() {

    }

    /**
     * The instance holds no fields, so all state lives in the preferences file and any instance
     * reads the same values.
     */
    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }

        return instance;
    }

    /**
     * Kept as a string rather than a boolean, so a flag that was never written reads back as ""
     * and not as false.
     */
    public String getIsCheckAdsFail(Context context) {
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getString("IS_CHECK_ADS_FAIL", "");
    }

    public void setIsCheckAdsFail(Context context, String IsCheckAdsFail) {
        SharedPreferences.Editor editor = context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).edit();
        editor.putString("IS_CHECK_ADS_FAIL", IsCheckAdsFail);
        // commit() writes before it returns; its boolean result is not checked here.
        editor.commit();
    }

    /**
     * CONTENT_TAB_GESTURE is a separate key from GESTURE, which setGesture writes, so the two
     * values are stored and read independently.
     */
    public String getContentTabGesture(Context context) {
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getString("CONTENT_TAB_GESTURE", "");
    }

    public void setContentTabGesture(Context context, String gesture) {
        SharedPreferences.Editor editor = context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).edit();
        editor.putString("CONTENT_TAB_GESTURE", gesture);
        editor.commit();
    }

    /**
     * No getter in this class reads the GESTURE key back; this setter only writes it.
     */
    public void setGesture(Context context, String gesture) {
        SharedPreferences.Editor editor = context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).edit();
        editor.putString("GESTURE", gesture);
        editor.commit();
    }

    /**
     * SHORTCUT is stored as free text; this store enforces no format on write or read.
     */
    public String getShortcut(Context context) {
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getString("SHORTCUT", "");
    }

    public void setShortcut(Context context, String shortcut) {
        SharedPreferences.Editor editor = context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).edit();
        editor.putString("SHORTCUT", shortcut);
        editor.commit();
    }

    /**
     * Returns "" until setQrCodeUrl has stored a URL under URL_MYQRCODE.
     */
    public String getQrCodeUrl(Context context) {
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getString("URL_MYQRCODE", "");
    }

    public void setQrCodeUrl(Context context, String qrCodeUrl) {
        SharedPreferences.Editor editor = context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).edit();
        editor.putString("URL_MYQRCODE", qrCodeUrl);
        editor.commit();
    }

    /**
     * LOCATION_INFO holds whatever string the caller passes; an unset value reads as "".
     */
    public String getLocationInfo(Context context) {
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getString("LOCATION_INFO", "");
    }

    public void setLocationInfo(Context context, String info) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "CHINAUMS_PREFERENCE", Context.MODE_PRIVATE).edit();
        editor.putString("LOCATION_INFO", info);
        editor.commit();
    }

    /**
     * Takes an Activity instead of a Context, but opens the same file, so values it writes are
     * visible to the Context-based methods.
     */
    public String getEmail(Activity context) {
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getString("EMAIL", "");
    }

    public void setEmail(Activity context, String info) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "CHINAUMS_PREFERENCE", Context.MODE_PRIVATE).edit();
        editor.putString("EMAIL", info);
        editor.commit();
    }

    /**
     * The literal key includes the LockPatternActivity. prefix, so readers and writers must use
     * this exact string. The count is stored as text, and an unset value reads as "" rather than
     * "0".
     */
    public String getPwdWrongTime(Context context) {
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getString("LockPatternActivity.pwd_wrongtime", "");
    }

    public void setPwdWrongTime(Context context, String info) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "CHINAUMS_PREFERENCE", Context.MODE_PRIVATE).edit();
        editor.putString("LockPatternActivity.pwd_wrongtime", info);
        editor.commit();
    }

    /**
     * Like SSID and IMSI, IMEI is cached as a plain string under its own key, and "" means nothing
     * was stored.
     */
    public String getImei(Context context) {
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getString("IMEI", "");
    }

    public void setImei(Context context, String imei) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "CHINAUMS_PREFERENCE", Context.MODE_PRIVATE).edit();
        editor.putString("IMEI", imei);
        editor.commit();
    }

    /**
     * The SSID key here is a stored preference and is separate from the UserInfo.SSID field that
     * clearAll uses as a user id.
     */
    public String getSsid(Context context) {
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getString("SSID", "");
    }

    public void setSsid(Context context, String ssid) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "CHINAUMS_PREFERENCE", Context.MODE_PRIVATE).edit();
        editor.putString("SSID", ssid);
        editor.commit();
    }

    public String getImsi(Context context) {
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getString("IMSI", "");
    }

    public void setImsi(Context context, String imsi) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "CHINAUMS_PREFERENCE", Context.MODE_PRIVATE).edit();
        editor.putString("IMSI", imsi);
        editor.commit();
    }

    public void setCurrentCityName(Context context, String currentCityName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "CHINAUMS_PREFERENCE", Context.MODE_PRIVATE).edit();
        editor.putString("CURRENT_CITYNAME", currentCityName);
        editor.commit();
    }

    public String getCurrentCityName(Context context) {
        // The default 全国 means an empty result comes back only if "" itself was stored.
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getString("CURRENT_CITYNAME", "全国");
    }

    // 定位所用的城市码
    public void setLocateAreacode(Context context, String locateAreacode) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "CHINAUMS_PREFERENCE", Context.MODE_PRIVATE).edit();
        // Stored as a string, so area codes with leading zeros keep them.
        editor.putString("LOCATE_AREACODE", locateAreacode);
        editor.commit();
    }

    // 定位所用的城市码
    public String getLocateAreacode(Context context) {
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getString("LOCATE_AREACODE", "");
    }

    // 定位
    public void setLocateTime(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "CHINAUMS_PREFERENCE", Context.MODE_PRIVATE).edit();
        // Written with putLong, so reading it back with getString would throw ClassCastException.
        editor.putLong("LOCATE_TIME", time);
        editor.commit();
    }

    public long getLocateTime(Context context) {
        // A missing value returns 0, which a caller comparing against a current time sees as the
        // oldest possible timestamp.
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getLong(
                "LOCATE_TIME", 0);
    }

    // 有效的session
    public void setValidSessionTime(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "CHINAUMS_PREFERENCE", Context.MODE_PRIVATE).edit();
        // VALID_SESSION_TIME is a separate long key from the two locate times and the background
        // time; this setter overwrites only it.
        editor.putLong("VALID_SESSION_TIME", time);
        editor.commit();
    }

    public long getValidSessionTime(Context context) {
        // Returns 0 until a session time has been stored.
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getLong(
                "VALID_SESSION_TIME", 0);
    }

    // 仅仅用于定位
    public void setOnlyLocateTime(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "CHINAUMS_PREFERENCE", Context.MODE_PRIVATE).edit();
        // ONLY_LOCATE_TIME is kept apart from LOCATE_TIME, so updating one leaves the other
        // unchanged.
        editor.putLong("ONLY_LOCATE_TIME", time);
        editor.commit();
    }

    public long getOnlyLocateTime(Context context) {
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getLong(
                "ONLY_LOCATE_TIME", 0);
    }

    // 后台切换时间
    public void setTimeClientBackground(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "CHINAUMS_PREFERENCE", Context.MODE_PRIVATE).edit();
        // TIME_CLIENT_BACKGROUND is a separate long key; writing it does not touch the session or
        // locate times.
        editor.putLong("TIME_CLIENT_BACKGROUND", time);
        editor.commit();
    }

    public long getTimeClientBackground(Context context) {
        // Returns 0 when no background time was stored.
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getLong(
                "TIME_CLIENT_BACKGROUND", 0);
    }

    public void setPosUser(Context context, String userId, String posUser) {
        SharedPreferences.Editor editor = context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).edit();
        // The key is POSUSER followed by userId, so userId 42 gives POSUSER42. String
        // concatenation turns a null userId into POSUSERnull, which is a separate key.
        editor.putString("POSUSER" + userId, posUser);
        editor.commit();
    }

    public String getPosUser(Context context, String userId) {
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getString("POSUSER" + userId,
                "");
    }

    public void setCardNo(Context context, String userId, String cardNo) {
        SharedPreferences.Editor editor = context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).edit();
        // The key is CARDNO followed by userId, so each user id keeps its own card number.
        editor.putString("CARDNO" + userId, cardNo);
        editor.commit();
    }

    public String getCardNo(Context context, String userId) {
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getString("CARDNO" + userId,
                "");
    }

    public void setCardType(Context context, String userId, String cardType) {
        SharedPreferences.Editor editor = context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).edit();
        // The key is CARDTYPE followed by userId, matching the suffix scheme of POSUSER and
        // CARDNO.
        editor.putString("CARDTYPE" + userId, cardType);
        editor.commit();
    }

    public String getCardType(Context context, String userId) {
        return context.getSharedPreferences("CHINAUMS_PREFERENCE",
                Context.MODE_PRIVATE).getString("CARDTYPE" + userId,
                "");
    }

    /**
     * Overwrites the three per-user entries with "" instead of removing them. Only entries saved
     * under the current UserInfo.SSID are reset; entries for other ids remain.
     */
    public static void clearAll(Context context) {
        // Each call opens the file and commits on its own, so the three resets are written one
        // after another rather than as a single edit. If UserInfo.SSID is null, the keys reset are
        // POSUSERnull, CARDNOnull and CARDTYPEnull.
        PreferenceStore.getInstance().setPosUser(context, UserInfo.SSID, "");
        PreferenceStore.getInstance().setCardNo(context, UserInfo.SSID, "");
        PreferenceStore.getInstance().setCardType(context, UserInfo.SSID, "");
    }

}
