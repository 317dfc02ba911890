package com.renritec.common.codec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Reads the length-prefixed fields of a reply: a 4-byte little-endian length, then that many bytes. */
public class FrameReader {

	public static int readLength(byte[] length) {
		return ByteBuffer.wrap(length).order(ByteOrder.LITTLE_ENDIAN).getInt();
	}

	public static byte[] readFrame(ByteBuffer buffer) {
		byte[] length = new byte[4];
		buffer.get(length);
		byte[] frame = new byte[readLength(length)];
		buffer.get(frame);
		return frame;
	}
}
