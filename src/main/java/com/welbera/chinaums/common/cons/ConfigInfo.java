package com.welbera.chinaums.common.cons;

import com.welbera.chinaums.common.bean.ClientInfo;
import com.welbera.chinaums.common.bean.HostInfo;
import com.welbera.chinaums.common.bean.KeyInfo;

/**
 * 应用程序的配置项目，由 ConfigXmlParser 从 config-release.xml 填写
 */
public class ConfigInfo {

	/** 显示的版本号 */
	public static String versionDisplay;

	/** 内核版本号 */
	public static String versionCode;

	/** 客户端类型_发布状态_版本号 */
	public static String clientVersion = "ANDROID_T_1.0.0";

	/** 帮助页地址 */
	public static String public_service_help;
	public static String creditcard_help;
	public static String kaka_help;
	public static String bill_pay;
	public static String register_protocol;
	public static String more_help;
	public static String card_bind;
	public static String virtualaccount_protocol;
	public static String cardpay_support;
	public static String cardpay_onlydebit_support;
	public static String cobub_razor_url;
	public static String newbindcard_protocol_url;

	/** 服务器地址 */
	public static HostInfo[] hostLanberixApp;
	public static HostInfo[] hostMarkPlatform;
	public static HostInfo[] hostLanberixUpdate;
	public static HostInfo[] hostLanberixRegister;
	public static HostInfo[] hostLanberixLog;

	/** 公钥 */
	public static KeyInfo[] keyInfo;

	public static final KeyInfo getKeyPayFront() {
		return getKeyInfo("payfront");
	}

	public static final KeyInfo getKeyPhoneFront() {
		return getKeyInfo("phonefront");
	}

	private static final KeyInfo getKeyInfo(String id) {
		if (keyInfo != null) {
			for (int i = 0; i < keyInfo.length; i++) {
				if (id.equals(keyInfo[i].id)) {
					return keyInfo[i];
				}
			}
		}
		return null;
	}

	private static ClientInfo clientInfo;

	// 按需解析 clientVersion，只解析一次
	public static final ClientInfo getClientInfo() {
		if (clientInfo == null && clientVersion != null && !("".equals(clientVersion.trim()))) {
			synchronized (ConfigInfo.class) {
				if (clientInfo == null) {
					clientInfo = new ClientInfo(clientVersion);
				}
			}
		}
		return clientInfo;
	}
}
