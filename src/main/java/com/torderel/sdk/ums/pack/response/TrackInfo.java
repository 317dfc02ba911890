/*
 * Holds the three hex strings TrackInfoParser extracts from a card read; toString shows each on
 * its own line after a newline, with null for unset fields.
 */
package com.torderel.sdk.ums.pack.response;

/**
 * 读取磁条卡数据
 */
public final class TrackInfo extends ResponseBase {
	// 卡号前6位
	private String cardFirst6;
	// 卡号后4位
	private String cardLast4;
	// 加密磁道信息
	private String trackEncryption;

	public final void setCardFirst6(String cardFirst6) {
		this.cardFirst6 = cardFirst6;
	}

	public final void setCardLast4(String cardLast4) {
		this.cardLast4 = cardLast4;
	}

	public final void setTrackEncryption(String trackEncryption) {
		this.trackEncryption = trackEncryption;
	}

	@Override
	public final String toString() {
		return "\ncardFirst6: " + cardFirst6 + "\ncardLast4: " + cardLast4
				+ "\ntrackEncryption: " + trackEncryption;
	}
}
