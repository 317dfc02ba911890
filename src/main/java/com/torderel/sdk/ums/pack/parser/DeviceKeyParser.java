/*
 * Splits a public-key reply into a DeviceKey: the first 6 bytes, each hex-encoded with
 * FrameUtil.toHex, form the device ID, and all later bytes form the key.
 */
package com.torderel.sdk.ums.pack.parser;

import com.torderel.sdk.ums.pack.response.DeviceKey;
import com.torderel.util.frame.FrameUtil;

/**
 * 获取设备公钥，解析器
 */
public final class DeviceKeyParser {
	/**
	 * 解析 获取设备公钥 指令
	 * 
	 * @param data
	 *            设备返回数据
	 * @return 对应指令对象
	 */
	public static DeviceKey parseDeviceKey(byte[] data) {
		DeviceKey deviceKey = new DeviceKey();
		StringBuffer stringBuffer = new StringBuffer();
		// 1-6 设备 ID
		for (int i = 0; i < 6; i++) {
			stringBuffer.append(FrameUtil.toHex(Integer.valueOf(data[i])));
		}
		deviceKey.setDevId(stringBuffer.toString());
		stringBuffer.setLength(0);

		// 第 7 字节起 公钥信息
		for (int i = 6; i < data.length; i++) {
			stringBuffer.append(FrameUtil.toHex(Integer.valueOf(data[i])));
		}
		deviceKey.setPubKey(stringBuffer.toString());
		stringBuffer.setLength(0);

		return deviceKey;
	}
}
