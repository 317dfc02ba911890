/*
 * Holds the seven hex strings DeviceInfoParser extracts from a device-info reply, each set through
 * its own setter, alongside the codes inherited from ResponseBase.
 */
package com.torderel.sdk.ums.pack.response;

/**
 * 读取设备信息，返回数据组
 */
public final class DeviceInfo extends ResponseBase {
	// 设备硬件 ID
	private String devHwId;
	// 设备个性化状态
	private String devPerStatus;
	// 应用版本号
	private String appEdition;
	// 设备唯一标识符 UDID
	private String devUdid;
	// 设备状态
	private String devState;
	// 公钥 ID
	private String pubKeyId;
	// 附加信息
	private String extraInfo;

	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public final void setDevHwId(String devHwId) {
		this.devHwId = devHwId;
	}

	public final void setDevPerStatus(String devPerStatus) {
		this.devPerStatus = devPerStatus;
	}

	public final void setAppEdition(String appEdition) {
		this.appEdition = appEdition;
	}

	public final void setDevUdid(String devUdid) {
		this.devUdid = devUdid;
	}

	public final void setDevState(String devState) {
		this.devState = devState;
	}

	public final void setPubKeyId(String pubKeyId) {
		this.pubKeyId = pubKeyId;
	}

	/**
	 * Puts a newline before every label, so the text opens with one; extraInfo is left out, and
	 * any unset field prints as null.
	 */
	@Override
	public final String toString() {
		return "\ndevhwID: " + devHwId + "\ndevPerStatus: " + devPerStatus
				+ "\nappEdition: " + appEdition + "\ndevUDID: " + devUdid
				+ "\ndevState: " + devState + "\npubKeyId: " + pubKeyId;
	}
}
