/*
 * Holds the signed-in user's profile, session and location data as static fields that the whole
 * process shares, along with small helpers around them. Login state is a plain flag, read and
 * written through getLoginStatus and setLoginStatus. The location city code changes through
 * setLocationCityCode. That method stores the new value first and then notifies the single
 * registered LocationCityChange listener. The device-identifier helpers fall back to a value kept
 * in PreferenceCenter. When nothing is stored, they create one with Common.getRandomNumber(15) and
 * save it at once, so later calls return the same value.
 */
package com.welbera.chinaums.common.cons;

import android.app.Activity;
import android.content.Context;

import com.lanberix.chinaums.LocationCityChange;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.util.Common;

import java.security.PrivateKey;
import java.util.HashMap;

public class UserInfo {

	/**
	 * Starts as "0" rather than null, so code that reads it before login gets a non-null string.
	 */
	public static String				USER_NAME					= "0";

	public static String				MOBILE						= "";

	public static String				LAST_LOGIN_INFO;

	public static String				PINFLAG						= "";

	public static String				SSID;

	/**
	 * Accessed through getLoginStatus and setLoginStatus here, but the field is public, so any
	 * code can also assign it directly.
	 */
	public static boolean				HASLOGIN					= false;

	public static byte[]				KEY_DESEDE_REPORT;

	/** 定义爆出异常时返回信息的相关变量 **/
	public static String				RESPCODE, RESPMSG, DCTYPE;

	public static String				DEPARTNO;

	/** 登录后的用户基本信息 **/
	public static String				USERTYPE, LOGINGREETING, LOGINNAME;

	public static String				REALNAME, BORNDATE, CURRENT_DATE, IDENTIFYSTATE, CARDNO;

	public static String				NICKNAME;

	public static String				ADDRESS;

	public static String				ZIP;

	public static String				BANKNAME, BANKID, ACCOUNTNO, ACCOUNTSTAT;

	public static String				EMAIL, EMAILVALIDSTAT;

	public static String				MOBILEVALIDSTAT;

	public static String				PROVINCECODE, STATECODE, STATE;

	public static String				CITYCODE;

	public static String				CITY;

	public static String				DISTRICTCODE;

	public static String				DISTRICT;

	/** 证件号码 **/
	public static String				CERTNO;

	/** 证件类型 **/
	public static String				CERTTYPE;

	/** 注册IP **/
	public static String				REGIP;

	/** 注册时间 **/
	public static String				REGTIME;

	/** 激活时间 **/
	public static String				ACTIVETIME;

	public static String				PROVINCE;

	/** 用户状态 **/
	public static String				USERSTAT;

	public static String				GENDER;

	/** 上次登录成功IP **/
	public static String				LSTSUCCIP;

	public static String				LSTFAILIP;

	/** 是否设置过安全问题 **/
	public static String				ISQUESEXIST;

	/** 是否启用用户信息认证 **/
	public static String				IDENTITYVALIDSTAT;

	/** 上次登录失败时间 **/
	public static String				LSTFAILTIME;

	/** 连续失败次数 **/
	public static String				FAILCOUNT;

	/** 手机登录状态 **/
	public static String				MOBILELOGINSTAT;

	/** 邮箱登录状态 **/
	public static String				EMAILLOGINSTAT;

	/** 用户名登录状态 **/
	public static String				NAMELOGINSTAT;

	/** 证件登录状态 **/
	public static String				IDCARDSTAT;

	/** 用户来源 **/
	public static String				USERSOURCE;

	public static String				RANDOM_NUM					= "50";

	public static String				SessionID					= "                                ";

	public static PrivateKey			PRIVATE_KEY;

	/**
	 * Default city code, used until setLocationCityCode replaces it.
	 */
	public static String				locationCityCode			= "01";

	/**
	 * Only one listener is kept. Registering another replaces it, and passing null stops
	 * notifications.
	 */
	private static LocationCityChange	mLocCityChangeListener		= null;

	/**
	 * The two-argument setLocationCityCode replaces this whole map rather than merging into it.
	 * The map passed in is stored as the same object.
	 */
	public static HashMap<String, String> mLocationDetails			= new HashMap<String, String>();

	public static String getLocationCityCode() {
		return locationCityCode;
	}

	/**
	 * 获取登录状态，true为登录，false为注销
	 * 
	 * @return
	 */
	public static boolean getLoginStatus() {
		return HASLOGIN;
	}

	public static void setLocationCityChangeListener(LocationCityChange listener) {
		mLocCityChangeListener = listener;
	}

	/**
	 * 设置定位城市
	 * 
	 * @param locCityCode
	 */
	public static void setLocationCityCode(String locCityCode) {
		// Stored before the listener is notified, so a listener that calls getLocationCityCode
		// already sees the new code.
		locationCityCode = locCityCode;

		// 通知监听者定位城市已变更
		if (null != mLocCityChangeListener) {
			mLocCityChangeListener.locationCityChange();
		}
	}

	public static void setLocationCityCode(String locationCityCode, HashMap<String, String> locationDetails) {
		// The listener fires inside this call, before mLocationDetails is replaced. During the
		// callback it still sees the previous details map.
		UserInfo.setLocationCityCode(locationCityCode);
		UserInfo.mLocationDetails = locationDetails;
	}

	/**
	 * 设置登录或注销状态，true为登录，false为注销
	 * 
	 * @param loginStatus
	 */
	public static void setLoginStatus(boolean loginStatus) {
		UserInfo.HASLOGIN = loginStatus;
	}

	/*************************************************************************************************/

	public static final String getImeiStr(final Activity activity) {

		String imei = "";

		if (Common.isNullOrEmpty(imei)) {

			// Reuses a value saved by an earlier call, so the identifier stays the same across
			// launches.
			imei = PreferenceCenter.getInstance().loadIMEI(activity);

			if (Common.isNullOrEmpty(imei)) {

				// Nothing is stored yet, so a new value is generated and saved right away; the
				// next call then loads it instead of generating another.
				imei = Common.getRandomNumber(15);

				PreferenceCenter.getInstance().saveIMEI(activity, imei);
			}
		}

		return imei;
	}

	public static final String getImsiStr(final Context context) {

		// The value from Common.getIMSI() takes priority. The stored copy is used only when
		// Common.isNullOrEmpty says that value is null or empty.
		String imsi = Common.getIMSI();

		if (Common.isNullOrEmpty(imsi)) {

			imsi = PreferenceCenter.getInstance().loadIMSI(context);

			if (Common.isNullOrEmpty(imsi)) {

				// Same fallback as getImeiStr: the value is generated once, saved, and returned
				// unchanged on later calls.
				imsi = Common.getRandomNumber(15);

				PreferenceCenter.getInstance().saveIMSI(context, imsi);
			}
		}

		return imsi;

	}

}
