/*
 * Holds app-wide settings as public mutable static fields that other code fills in and reads. It
 * adds two lookups over those fields: finding a menu category by name, and a lazily parsed, cached
 * split of clientVersion.
 */
package com.welbera.chinaums.common.cons;

import com.welbera.chinaums.common.model.BankCode;
import com.welbera.chinaums.common.model.BankDetail;

/**
 * 应用程序的配置项目
 */
public class AppConfig {

	public static String appSecret;

	public static String appKey;

	/**
	 * 商户编号
	 */
	public static String merchantId;

	/**
	 * 终端号
	 */

	public static String terminalId;

	public static String signKey;

	public static String gatewayUrl;

	/**
	 * 地区
	 */
	public static String defaultSource;

	/**
	 * APP版本
	 */
	public static String clientVersion = "ANDROID_T_1.0.0";

	/**
	 * 语言类型
	 */
	public static String languageCode;
	
	/**
	 * 时区
	 */
	public static String timeZoneId;
	
	/**
	 * API版本号
	 */
	public static String apiVersion;

	public static String environmentName = null;

	public static BankDetail[] menuItems;
	public static BankCode[] queryItems;
	public static BankCode[] phoneItems;
	public static BankCode[] payItems;
	public static BankCode[] serviceItems;
	public static BankCode[] otherItems;
	public static String returnUrl;
	public static String notifyUrl;

	public static final BankDetail getPhoneFrontCategory() {
		return findCategory("phonefront");
	}

	public static final BankDetail getPayFrontCategory() {
		return findCategory("payfront");
	}

	/**
	 * Scans menuItems in order and returns the first entry whose bankName exactly equals the
	 * argument. It returns null when the array is null, empty or has no match. Every element and
	 * its bankName must be non-null, or the equals call throws.
	 */
	private static final BankDetail findCategory(String bankName) {
		if (menuItems != null && menuItems.length > 0) {
			for (int i = 0; i < menuItems.length; i++) {
				if (menuItems[i].bankName.equals(bankName)) {
					return menuItems[i];
				}
			}
		}
		return null;
	}

	private static UnderscoreNameParts cachedConfig;

	// 按需解析 clientVersion，只解析一次
	public static final UnderscoreNameParts getConfig() {
		// The outer check skips the lock once parsed; the inner one stops two threads both
		// building. The version is parsed only once, so later changes to clientVersion are
		// ignored. The default gives ANDROID, T and 1.0.0. A blank version returns null and caches
		// nothing.
		if (cachedConfig == null && clientVersion != null && !("".equals(clientVersion.trim()))) {
			synchronized (AppConfig.class) {
				if (cachedConfig == null) {
					cachedConfig = new UnderscoreNameParts(clientVersion);
				}
			}
		}
		return cachedConfig;
	}
}
