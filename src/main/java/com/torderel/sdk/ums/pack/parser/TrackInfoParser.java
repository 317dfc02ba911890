/*
 * Builds a TrackInfo from a card-read reply by hex-encoding three fixed ranges with
 * FrameUtil.toHex: bytes 0-2 for the start of the card number, 3-4 for its end, and 5-132, 128
 * bytes, for the encrypted track data.
 */
package com.torderel.sdk.ums.pack.parser;

import com.torderel.sdk.ums.pack.response.TrackInfo;
import com.torderel.util.frame.FrameUtil;

/**
 * 读取磁条卡数据，解析器
 */
public final class TrackInfoParser {
	/**
	 * 解析 读取磁条卡数据 指令
	 * 
	 * @param data
	 *            设备返回数据
	 * @return 对应指令对象
	 */
	public static TrackInfo parseTrackInfo(byte[] data) {
		// A reply under 133 bytes throws ArrayIndexOutOfBoundsException; bytes past index 132 are
		// ignored.
		TrackInfo trackInfo = new TrackInfo();
		StringBuffer stringBuffer = new StringBuffer();
		// 1-3 卡号前 6 位
		for (int i = 0; i < 3; i++) {
			stringBuffer.append(FrameUtil.toHex(Integer.valueOf(data[i])));
		}
		trackInfo.setCardFirst6(stringBuffer.toString());
		stringBuffer.setLength(0);

		// 4-5 卡号后 4 位
		for (int i = 3; i < 5; i++) {
			stringBuffer.append(FrameUtil.toHex(Integer.valueOf(data[i])));
		}
		trackInfo.setCardLast4(stringBuffer.toString());
		stringBuffer.setLength(0);

		// 6-133 128 加密磁道信息
		for (int i = 5; i < 133; i++) {
			stringBuffer.append(FrameUtil.toHex(Integer.valueOf(data[i])));
		}
		trackInfo.setTrackEncryption(stringBuffer.toString());
		stringBuffer.setLength(0);

		return trackInfo;
	}

}
