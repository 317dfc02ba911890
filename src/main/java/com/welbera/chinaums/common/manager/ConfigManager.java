/*
 * Copies deployment settings from ConfigInfo into static fields that the network and crypto code
 * read. The first hostLanberixApp entry goes to NetManager, decoded key strings go to
 * ConstantDefine, and the marketing-platform URL is built from the first hostMarkPlatform entry.
 * initInfo must run before anything reads those fields, because they are filled only here. The
 * static getters return fixed values.
 */
package com.welbera.chinaums.common.manager;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.chinaums.opensdk.cons.OpenOSType;
import com.welbera.chinaums.common.bean.KeyInfo;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.net.NetManager;

public class ConfigManager {

	private static ConfigManager instance;

	private ConfigManager() {

	}
	

	/**
	 * Created lazily on the first call and then reused; the private constructor leaves this as the
	 * only way to get an instance.
	 */
	public static ConfigManager getInstance() {
		if (instance == null) {
			instance = new ConfigManager();
		}
		return instance;
	}

	/**
	 * @return the openOSType
	 */
	public static OpenOSType getOpenOSType() {
		return OpenOSType.ANDROID_PHONE;
	}

	/**
	 * @return the configFileName
	 */
	public final String getConfigFile() {
		return "config-release.xml";

	}

	/**
	 * @return the release
	 */
	public static String getReleaseType() {
		return "R";

	}

	public final void initInfo() {

		// Index 0 is always used, so only the first configured host and port take effect.
		NetManager.HOST_LANBERIX = ConfigInfo.hostLanberixApp[0].host;
		NetManager.PORT_LANBERIX = ConfigInfo.hostLanberixApp[0].port;

		KeyInfo payFront = ConfigInfo.getKeyPayFront();
		KeyInfo phoneFront = ConfigInfo.getKeyPhoneFront();
		ConstantDefine.N_CER = CryptoFacade.decodeString(payFront.keyN);
		ConstantDefine.E_CER = CryptoFacade.decodeString(payFront.keyE);
		ConstantDefine.VA_CER = CryptoFacade.decodeString(payFront.keyN);
		ConstantDefine.N_LANBERIX = CryptoFacade.decodeString(phoneFront.keyN);
		ConstantDefine.E_LANBERIX = CryptoFacade.decodeString(phoneFront.keyE);

		/** 营销平台服务器地址 **/
		ConstantDefine.MARK_PLATFORM_HTTP_URL = "http://" + ConfigInfo.hostMarkPlatform[0].host + ":" + ConfigInfo.hostMarkPlatform[0].port + "/";
	}

	public final void setRandomUrl() {
		// Sets the same two fields that initInfo sets first, again from hostLanberixApp[0].
		NetManager.HOST_LANBERIX = ConfigInfo.hostLanberixApp[0].host;
		NetManager.PORT_LANBERIX = ConfigInfo.hostLanberixApp[0].port;
	}
}
