/*
 * Decodes a device-info reply into a DeviceInfo by passing each byte of fixed ranges through
 * FrameUtil.toHex and joining the results: 6 bytes of hardware ID, 1 personalisation status, 1
 * version, 10 UDID, 1 state, 5 public key ID and 5 extra bytes, 29 in all. getHeader separately
 * builds a 4-byte header from the instance fields.
 */
package com.torderel.sdk.ums.pack.parser;

import com.torderel.sdk.ums.pack.response.DeviceInfo;
import com.torderel.util.frame.FrameUtil;

/**
 * 读取设备信息，解析器
 */
public final class DeviceInfoParser {
	private byte typeByte = (byte) 0xE1;
	private byte version = (byte) 0x01;
	private byte[] reserved = new byte[2];

	/**
	 * 解析 读取设备信息 指令
	 * 
	 * @param data
	 *            设备返回数据
	 * @return 对应指令对象
	 */
	public static DeviceInfo parseDeviceInfo(byte[] data) {
		// Needs at least 29 bytes; later bytes are ignored, and a shorter array throws
		// ArrayIndexOutOfBoundsException.
		DeviceInfo deviceInfo = new DeviceInfo();
		StringBuffer stringBuffer = new StringBuffer();
		// 1-6 设备 ID
		for (int i = 0; i < 6; i++) {
			stringBuffer.append(FrameUtil.toHex(Integer.valueOf(data[i])));
		}
		deviceInfo.setDevHwId(stringBuffer.toString());
		// Emptying the shared buffer after each multi-byte field keeps its text from carrying into
		// the next field.
		stringBuffer.setLength(0);

		// 7 设备个性化状态
		deviceInfo.setDevPerStatus(FrameUtil.toHex(Integer.valueOf(data[6])));

		// 8 应用版本
		deviceInfo.setAppEdition(FrameUtil.toHex(Integer.valueOf(data[7])));

		// 9-18 设备 UDID
		for (int i = 8; i < 18; i++) {
			stringBuffer.append(FrameUtil.toHex(Integer.valueOf(data[i])));
		}
		deviceInfo.setDevUdid(stringBuffer.toString());
		stringBuffer.setLength(0);

		// 19 设备状态
		deviceInfo.setDevState(FrameUtil.toHex(Integer.valueOf(data[18])));

		// 20-24 公钥 ID
		for (int i = 19; i < 24; i++) {
			stringBuffer.append(FrameUtil.toHex(Integer.valueOf(data[i])));
		}
		deviceInfo.setPubKeyId(stringBuffer.toString());
		stringBuffer.setLength(0);

		// 25-29 附加信息
		for (int i = 24; i < 29; i++) {
			stringBuffer.append(FrameUtil.toHex(Integer.valueOf(data[i])));
		}
		deviceInfo.setExtraInfo(stringBuffer.toString());
		stringBuffer.setLength(0);

		return deviceInfo;
	}

	public final byte[] getHeader() {
		return new byte[] { typeByte, version, reserved[0], reserved[1] };
	}
}
