/*
 * Base for one request/reply exchange with the device. toFrame builds the outgoing bytes, and
 * onReceive checks the reply and dispatches to the subclass's onFail or onSuccess. Outgoing frames
 * are type, command, a two-byte length and the payload. Replies add a status byte after type and
 * command, so their length sits one byte later.
 */
package com.welbera.ipos;

import com.welbera.audio.Communicatable;
import com.welbera.util.ByteUtils;
import com.welbera.util.LogUtil;

abstract class Command implements Communicatable {

	static public final int STA_SUCCESS = 0;
	static public final int FRAME_INVALID = -1;
	static public final int RECEIVE_WRONG = -2;

	static protected final LogUtil log = new LogUtil(
			Command.class.getSimpleName(), false);

	protected byte type;
	protected byte cmd;
	protected byte[] data;

	/**
	 * Reads the reply's big-endian length from bytes 3 and 4; for example, 0x01, 0x02 gives
	 * 1*256+2 = 258.
	 */
	protected int getDataLength(byte[] frame) {
		return (frame[3] & 0xFF) * 256 + (frame[4] & 0xFF);
	}

	protected byte[] getData(byte[] frame) {
		byte[] data = new byte[getDataLength(frame)];
		System.arraycopy(frame, 5, data, 0, data.length);
		return data;
	}

	protected boolean validateFrame(byte[] frame) {
		if (frame.length < 5) {
			onFail(FRAME_INVALID);
			return false;
		}
		// The frame must be exactly the five header bytes plus the declared payload.
		if (getDataLength(frame) + 5 != frame.length) {
			onFail(FRAME_INVALID);
			return false;
		}
		if (!(frame[0] == type && frame[1] == cmd)) {
			onFail(RECEIVE_WRONG);
			return false;
		}
		// A nonzero status byte, 1 to 255, goes to onFail as the failure code itself.
		int sta = frame[2] & 0xFF;
		if (sta != STA_SUCCESS) {
			onFail(sta);
			return false;
		}
		return true;
	}

	@Override
	public void onError(int code) {
		onFail(code);
	}

	@Override
	public byte[] toFrame() {
		int len = 4;
		if (data != null) {
			len += data.length;
		}
		byte[] frame = new byte[len];
		frame[0] = type;
		frame[1] = cmd;
		if (data != null) {
			// Only the low 16 bits of the length are sent; a 300-byte payload writes 0x01, 0x2C.
			frame[2] = (byte) ((data.length & 0xFF00) >> 8);
			frame[3] = (byte) (data.length & 0xFF);
			System.arraycopy(data, 0, frame, 4, data.length);
		} else {
			frame[2] = 0;
			frame[3] = 0;
		}
		log.info("onSend frame " + ByteUtils.bytesToHex(frame));
		return frame;
	}

	@Override
	public void onReceive(byte[] frame) {
		log.info("onReceive frame " + ByteUtils.bytesToHex(frame));
		if (validateFrame(frame)) {
			// An empty payload reaches onSuccess as null, not as an empty array.
			if (getDataLength(frame) <= 0) {
				onSuccess(null);
			} else {
				onSuccess(getData(frame));
			}
		}
	}

	public abstract void onFail(int code);

	public abstract void onSuccess(byte[] data);

}
