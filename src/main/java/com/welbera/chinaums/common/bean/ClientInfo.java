package com.welbera.chinaums.common.bean;

import com.welbera.chinaums.common.cons.UnderscoreNameParts;

/**
 * 客户端信息，由形如 "ANDROID_T_1.0.0" 的版本串按下划线拆出：客户端类型、发布状态、版本号
 */
public class ClientInfo extends UnderscoreNameParts {
	private static final long serialVersionUID = 2290437605112364870L;

	public ClientInfo(String name) {
		super(name);
	}

	public String getClientType() {
		return getPrefix();
	}

	public String getClientReleaseState() {
		return getMiddle();
	}

	public String getClientVersion() {
		return getSuffix();
	}
}
