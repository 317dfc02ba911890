/*
 * Holds the device ID and public key strings that DeviceKeyParser fills; toString prints each on
 * its own newline-prefixed line.
 */
package com.torderel.sdk.ums.pack.response;

/**
 * 获取设备公钥，返回数据域
 */
public final class DeviceKey extends ResponseBase {

	private String devId;
	// 公钥
	private String pubKey;

	public final void setDevId(String devId) {
		this.devId = devId;
	}

	public final void setPubKey(String pubKey) {
		this.pubKey = pubKey;
	}

	@Override
	public final String toString() {
		return "\ndevID: " + devId + "\npubKey: " + pubKey;
	}
}
