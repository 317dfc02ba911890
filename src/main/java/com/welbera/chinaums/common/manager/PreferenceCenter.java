/*
 * Stores the app's local settings as key/value pairs in one private SharedPreferences file named
 * by PREFERENCE_NAME, reached through a single lazily created instance. Each setting has a save
 * method and a load or get method. The save method opens the file, writes one key and commits. The
 * load or get method reads the same key with a fixed default: "" for most strings, 0 for times,
 * "0" for counts and a fixed literal for the city name. The card entries are kept per SSID by
 * appending the SSID to a key prefix, and loadCertKey is the only reader that writes a value when
 * the key is missing.
 */
package com.welbera.chinaums.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.cons.UserInfo;

import java.security.SecureRandom;

/**
 * 本地缓存，保存配置信息
 * 
 *
 */
public class PreferenceCenter {

    /**
     * Every load and save here opens this file name, so changing it would make every reader open a
     * different, empty file and return its defaults. The exception is clearPreference, which takes
     * its own name.
     */
    private final static String      PREFERENCE_NAME                    = "CHINAUMS_PREFERENCE";

    /**
     * The SSID, IMEI and IMSI keys each hold one plain string, written by their save method and
     * read back with "" when absent.
     */
    private final static String      KEY_SSID                           = "SSID";
    private final static String      KEY_IMEI                           = "IMEI";
    private final static String      KEY_IMSI                           = "IMSI";

    /**
     * Key for the value passed to savePassWord; loadPassWord reads it back with "" as the default.
     */
    private final static String      KEY_PASS                           = "PASS";

    /** 本地保存证书的3DES密钥，每次安装随机生成 **/
    private final static String      KEY_DESEDE_CERT                    = "DESEDE_CERT";

    /** 用户邮箱 **/
    private final static String      KEY_EMAIL                          = "EMAIL";

    /**
     * LOCATE_SAVE_TIME and ONLY_LOCATE_SAVE_TIME are separate keys written by separate save
     * methods, so one can be updated without the other.
     */
    private final static String      LOCATE_SAVE_TIME                   = "LOCATE_TIME";
    private final static String      ONLY_LOCATE_SAVE_TIME              = "ONLY_LOCATE_TIME";
    private final static String      LOCATE_AREACODE                    = "LOCATE_AREACODE";
    /**
     * Held as a string, not a boolean, and read with "" when never saved, so callers compare text.
     */
    private final static String      IS_CHECK_ADS_FAIL                  = "IS_CHECK_ADS_FAIL";
    /** 定位信息 **/
    private final static String      LOCATION_INFO                      = "LOCATION_INFO";

    /** 会话有效时间 **/
    private final static String      LOCAL_SESSION_VALID_TIME           = "VALID_SESSION_TIME";

    /** 保存进入后台的时间 **/
    private final static String      KEY_TIME_CLIENT_BACKGROUND         = "TIME_CLIENT_BACKGROUND";

    /** POS机的用户信息 **/
    private final static String      KEY_POS_USER                       = "POSUSER";
    /**
     * KEY_POS_USER, KEY_POS_CARDNO and KEY_POS_CARDTYPE are prefixes rather than full keys: the
     * SSID is appended, so each SSID gets its own user, card number and card type entries.
     */
    private final static String      KEY_POS_CARDNO                     = "CARDNO";
    private final static String      KEY_POS_CARDTYPE                   = "CARDTYPE";

    /**
     * Read with a non-empty default, unlike most string keys here.
     */
    private final static String      CURRENT_CITYNAME                   = "CURRENT_CITYNAME";

    private final static String      CUSTOMER_ID                        = "CUSTOMER_ID";
    
    /**
     * BANK_CARD_COUNT, ERP_CARD_COUNT and COUPON_COUNT store counts as strings and are read with
     * default "0", so an unsaved count comes back as "0" rather than "".
     */
    private final static String      BANK_CARD_COUNT                    = "BANK_CARD_COUNT";
    
    private final static String      ERP_CARD_COUNT                     = "ERP_CARD_COUNT";
    
    
    
    private final static String			COUPON_COUNT				= "COUPON_COUNT";

    /**
     * Set by getInstance on first use. The class keeps no other instance state, so every method
     * works only through the Context passed to it.
     */
    private static PreferenceCenter  instance;

    /**
     * Private so that getInstance is the way to obtain the object.
     */
    private PreferenceCenter() {
    }

    /**
     * Creates the object on the first call and returns the same object on every later call.
     */
    public static PreferenceCenter getInstance() {
        if (instance == null) {
            instance = new PreferenceCenter();
        }
        return instance;
    }

    /**
     * Clears every key in the named file, not just the keys this class defines. Passing
     * PREFERENCE_NAME also removes the stored certificate key, so the next loadCertKey call
     * generates and stores a new random key.
     */
    public void clearPreference(final Context context, final String sharePreferencesName) {
        SharedPreferences settings = context.getSharedPreferences(sharePreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * Returns "" until saveSSID has stored a value under KEY_SSID.
     */
    public String loadSSID(final Context context) {
        SharedPreferences pre = context.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
        return pre.getString(KEY_SSID, "");
    }

    /** 本地保存证书的3DES密钥：没有时随机生成24字节并保存 **/
    public byte[] loadCertKey(final Context context) {
        // The key is read in encoded string form; if it is missing, one is created and stored;
        // then it is decoded and returned.
        SharedPreferences pre = context.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
        String key = pre.getString(KEY_DESEDE_CERT, "");
        // An empty stored string counts as missing, whether the key was never written or was saved
        // as "", so a fresh key replaces it.
        if (key.length() == 0) {
            // 24 bytes matches the 3DES key named in the comment above: three 8-byte DES keys.
            byte[] bytes = new byte[24];
            new SecureRandom().nextBytes(bytes);
            key = CryptoFacade.encodeString(bytes);
            // The encoded key is committed before returning, so later calls read this value back
            // instead of generating a different key each time.
            pre.edit().putString(KEY_DESEDE_CERT, key).commit();
        }
        // Decoding runs on every call, the first one included. The caller therefore gets bytes
        // produced from the stored string, not the freshly generated array.
        return CryptoFacade.decodeString(key);
    }

    /**
     * Every save in this class follows the same steps: open the file, put one key, then commit.
     * commit writes synchronously, so a load made after the method returns sees the new value.
     * commit's boolean result is not used.
     */
    public void saveSSID(final Context context, final String ssid) {
        SharedPreferences pre = context.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(KEY_SSID, ssid);
        editor.commit();
    }

    /**
     * Same pattern as loadSSID, for the IMEI key.
     */
    public String loadIMEI(final Context context) {
        SharedPreferences pre = context.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
        return pre.getString(KEY_IMEI, "");
    }

    public void saveIMEI(final Context context, final String IMEI) {
        SharedPreferences pre = context.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(KEY_IMEI, IMEI);
        editor.commit();
    }

    /**
     * Same pattern, for the IMSI key; the default is "".
     */
    public String loadIMSI(final Context context) {
        SharedPreferences pre = context.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
        return pre.getString(KEY_IMSI, "");
    }

    public void saveIMSI(final Context context, final String IMSI) {
        SharedPreferences pre = context.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(KEY_IMSI, IMSI);
        editor.commit();
    }

    /**
     * Returns whatever savePassWord last stored under KEY_PASS, or "" if nothing was stored.
     */
    public String loadPassWord(final Context context) {
        SharedPreferences pre = context.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
        return pre.getString(KEY_PASS, "");
    }

    public void savePassWord(final Context context, final String pass) {
        SharedPreferences pre = context.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(KEY_PASS, pass);
        editor.commit();
    }

    /**
     * Takes an Activity instead of a Context but only uses it to open the same file, so the email
     * shares storage with every other key here.
     */
    public String loadUserEmail(final Activity activity) {
        SharedPreferences sharePrefer = activity.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
        return sharePrefer.getString(KEY_EMAIL, "");
    }

    public void saveUserEmail(final Activity activity, final String email) {
        SharedPreferences sharePrefer = activity.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putString(KEY_EMAIL, email);
        editor.commit();
    }

    /*************************************************************************************************/

    public void saveLocateSuccessTime(Context context, long currentTimeMillis) {
        // Stores the caller's millisecond value as it is. Nothing here reads the clock, so the
        // caller decides which time is recorded.
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putLong(LOCATE_SAVE_TIME, currentTimeMillis);
        editor.commit();
    }

    public long getLocateSuccessTime(Context context) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // getLong returns 0 when the key is absent. The value is boxed into a Long and unboxed on
        // return, so 0 means the time was never saved.
        Long locateSaveTime = sharePrefer.getLong(LOCATE_SAVE_TIME, 0);
        return locateSaveTime;
    }

    /**
     * Writes the separate "only" timestamp, leaving LOCATE_SAVE_TIME untouched.
     */
    public void saveOnlyLocateSuccessTime(Context context, long currentTimeMillis) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putLong(ONLY_LOCATE_SAVE_TIME, currentTimeMillis);
        editor.commit();
    }

    /**
     * Returns 0 until saveOnlyLocateSuccessTime has run at least once.
     */
    public long getOnlyLocateSuccessTime(Context context) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharePrefer.getLong(ONLY_LOCATE_SAVE_TIME, 0);
    }

    /**
     * The area code is kept as free text; getLocateAreaCode returns "" until this has been called.
     */
    public void saveLocateAreaCode(Context context, String areaCode) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putString(LOCATE_AREACODE, areaCode);
        editor.commit();
    }

    public String getLocateAreaCode(Context context) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String localAreaCode = sharePrefer.getString(LOCATE_AREACODE, "");
        return localAreaCode;
    }

    /**
     * The flag value is whatever string the caller supplies. This class never interprets it.
     */
    public void saveIsCheckAdsFail(Context context, String result) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putString(IS_CHECK_ADS_FAIL, result);
        editor.commit();
    }

    public String getIsCheckAdsFail(Context context) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String result = sharePrefer.getString(IS_CHECK_ADS_FAIL, "");
        return result;
    }

    /**
     * Stores the whole location as one string; splitting or parsing it is left to the callers.
     */
    public void saveLocationInfo(Context context, String locateString) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putString(LOCATION_INFO, locateString);
        editor.commit();
    }

    public String getLocationInfo(Context context) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String locateString = sharePrefer.getString(LOCATION_INFO, "");
        return locateString;
    }

    /**
     * Stores the given long under the session key; getValidSessionTime returns 0 until this has
     * been called.
     */
    public void saveValidSessionTime(Context context, long currentTimeMillis) {
        SharedPreferences pre = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putLong(LOCAL_SESSION_VALID_TIME, currentTimeMillis);
        editor.commit();
    }

    public long getValidSessionTime(Context context) {
        SharedPreferences pre = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        long sessionTime = pre.getLong(LOCAL_SESSION_VALID_TIME, 0);
        return sessionTime;
    }

    /**
     * Records the time value passed in; getInBackgroundTime returns 0 if none was ever recorded.
     */
    public void saveInBackgroundTime(Context context, long time) {
        SharedPreferences pre = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putLong(KEY_TIME_CLIENT_BACKGROUND, time);
        editor.commit();
    }

    public long getInBackgroundTime(Context context) {
        SharedPreferences pre = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return pre.getLong(KEY_TIME_CLIENT_BACKGROUND, 0);
    }

    /****************************************************************************************************************/

    private final static String GESTURE_SWITCH_STATUS = "GESTURE";

    /**
     * The switch state is stored as text. The getter yields "" when it is unset, so "" is the
     * state callers see before any save.
     */
    public void saveGestureSwitchStatus(Context context, String result) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putString(GESTURE_SWITCH_STATUS, result);
        editor.commit();
    }

    public String getGestureSwitchStatus(Context context) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String result = sharePrefer.getString(GESTURE_SWITCH_STATUS, "");
        return result;
    }

    /**
     * 手势密码输入错误的次数
     * 
     * @param context
     * @param result
     */
    public void saveGesturePwdWrongTime(Context context, String result) {
        // The key is a string literal rather than a constant, so getGesturePwdWrongTime must use
        // exactly the same literal. The count is stored and returned as a string.
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putString("LockPatternActivity.pwd_wrongtime", result);
        editor.commit();
    }

    /**
     * 手势密码输入错误的次数
     */
    public String getGesturePwdWrongTime(Context context) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns "" rather than "0" when no wrong-attempt count has been saved.
        String result = sharePrefer.getString("LockPatternActivity.pwd_wrongtime", "");
        return result;
    }

    /****************************************************************************************************************/

    /**
     * 移除常用卡，将配置的信息置为空
     * 
     * @param context
     */
    public static void clearPreferedCard(Context context) {
        // Writes "" instead of removing the keys. Because the card getters also default to "", a
        // blanked card reads the same as one never saved. UserInfo.SSID is the suffix, so only
        // that SSID's three entries change.
        getInstance().saveUser(context, UserInfo.SSID, "");
        getInstance().saveCardNo(context, UserInfo.SSID, "");
        getInstance().saveCardType(context, UserInfo.SSID, "");
    }

    /**
     * The key is KEY_POS_USER plus ssid: ssid "A1" gives "POSUSERA1". A null ssid concatenates as
     * "POSUSERnull", and "" leaves the key as plain "POSUSER".
     */
    public void saveUser(Context context, String ssid, String user) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putString(KEY_POS_USER + ssid, user);
        editor.commit();
    }

    /**
     * Must be called with the same ssid used when saving; a different ssid reads a different key
     * and gets "".
     */
    public String getUser(Context context, String ssid) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String result = sharePrefer.getString(KEY_POS_USER + ssid, "");
        return result;
    }

    /**
     * Same prefix scheme with "CARDNO": ssid "A1" gives the key "CARDNOA1".
     */
    public void saveCardNo(Context context, String ssid, String cardNo) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putString(KEY_POS_CARDNO + ssid, cardNo);
        editor.commit();
    }

    public String getCardNo(Context context, String ssid) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String result = sharePrefer.getString(KEY_POS_CARDNO + ssid, "");
        return result;
    }

    /**
     * Same prefix scheme with "CARDTYPE", so a card's type and number for one SSID sit under two
     * separate keys.
     */
    public void saveCardType(Context context, String ssid, String cardType) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putString(KEY_POS_CARDTYPE + ssid, cardType);
        editor.commit();
    }

    public String getCardType(Context context, String ssid) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String result = sharePrefer.getString(KEY_POS_CARDTYPE + ssid, "");
        return result;
    }

    /****************************************************************************************************************/

    /**
     * 是否开启内容导航滑动
     */
    private final static String CONTENT_TAB_GESTURE_SWITCH_STATUS = "CONTENT_TAB_GESTURE";

    /**
     * Uses its own key, distinct from GESTURE_SWITCH_STATUS, so the two switches are stored
     * independently.
     */
    public void saveContentTabGestureSwitchStatus(Context context, String result) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putString(CONTENT_TAB_GESTURE_SWITCH_STATUS, result);
        editor.commit();
    }

    public String getContentTabGestureSwitchStatus(Context context) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String result = sharePrefer.getString(CONTENT_TAB_GESTURE_SWITCH_STATUS, "");
        return result;
    }

    /****************************************************************************************************************/
    /**
     * 保存首页的地理城市
     */
    public void saveCurrentCityName(Context context, String result) {
        // Overwrites the single city entry; it is not keyed by SSID or user.
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putString(CURRENT_CITYNAME, result);
        editor.commit();
    }

    public String getCurrentCityName(Context context) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Unlike most getters here, the default is the literal "全国" rather than "", so callers get
        // a non-empty city string before any save.
        String result = sharePrefer.getString(CURRENT_CITYNAME, "全国");
        return result;
    }

    /**
     * 保存我的二维码url
     */
    private final static String URL_MYQRCODE_SAVED = "URL_MYQRCODE";

    /**
     * The key does not include an SSID: one URL is kept for the whole file, and each save replaces
     * it whatever the method name says.
     */
    public String getMyQRCodeURLBasedSSID(Context context) {
        final SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        return sharePrefer.getString(URL_MYQRCODE_SAVED, "");
    }

    public void saveMyQRCodeURLBasedSSID(Context context, String QRCodeURLBasedSSID) {
        final SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putString(URL_MYQRCODE_SAVED, QRCodeURLBasedSSID);
        editor.commit();
    }

    /****************************************************************************************************************/
    /**
     * 添加快捷方式状态
     */
    private final static String SHORTCUT_ADD_STATUS = "SHORTCUT";

    /**
     * The shortcut status is free text supplied by the caller; the getter returns "" until it is
     * saved.
     */
    public void saveAddShortcutStatus(Context context, String result) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putString(SHORTCUT_ADD_STATUS, result);
        editor.commit();
    }

    public String getAddShortcutStatus(Context context) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String result = sharePrefer.getString(SHORTCUT_ADD_STATUS, "");
        return result;
    }

    /****************************************************************************************************************/

    /**
     * 保存customerId
     */
    public void saveCustomerId(Context context, String result) {
        // A single customer id is kept for the file, and each save overwrites the previous one.
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putString(CUSTOMER_ID, result);
        editor.commit();
    }

    public String getCustomerId(Context context) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String result = sharePrefer.getString(CUSTOMER_ID, "");
        return result;
    }
    
    
    /**
     *保存bankcard count
     */
    public void saveBankCardCount(Context context, String result) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putString(BANK_CARD_COUNT, result);
        editor.commit();
    }
    
    /**
     * Returns "0" when nothing was saved, so an unset bank-card count reads as zero text.
     */
    public String getBankCardCount(Context context) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String result = sharePrefer.getString(BANK_CARD_COUNT, "0");
        return result;
    }
    
    
    /**
     *保存erp card  count
     */
    public void saveErpCardCount(Context context, String result) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putString(ERP_CARD_COUNT, result);
        editor.commit();
    }
    
    /**
     * Same "0" default as the bank-card count; the ERP count is stored under its own key.
     */
    public String getErpCardCount(Context context) {
        SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String result = sharePrefer.getString(ERP_CARD_COUNT, "0");
        return result;
    }
    
	/**
	 *保存coupon count
	 */
	public void saveCouponCount(Context context, String result) {
		SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePrefer.edit();
		editor.putString(COUPON_COUNT, result);
		editor.commit();
	}

	/**
	 * Returns "0" when unset; the coupon count is stored and returned as a string, like the other
	 * counts.
	 */
	public String getCouponCount(Context context) {
		SharedPreferences sharePrefer = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		String result = sharePrefer.getString(COUPON_COUNT, "0");
		return result;
	}
    
    /****************************************************************************************************************/
}
