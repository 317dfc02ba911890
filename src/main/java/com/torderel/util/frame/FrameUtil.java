/*
 * Byte helpers for the audio link: two-digit hex formatting, widening bytes to shorts, wrapping a
 * payload in a checksummed frame, and raising the music stream volume step by step.
 */
package com.torderel.util.frame;

import android.content.Context;
import android.media.AudioManager;

public final class FrameUtil {

	public static String toHex(final Integer n) {
		// OR-ing in 0xFFFFFF00 forces eight hex digits, so substring(6) always leaves two.
		// Example: -1 gives ffffffff then FF, and 10 gives ffffff0a then 0A.
		return Integer.toHexString((n.intValue() & 0xFF) | 0xFFFFFF00).substring(6).toUpperCase();
	}

	public static void raiseVolume(final Context context) {

		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		// Stream 3 is the music stream, and direction 1 raises it one step per call, so the loop
		// climbs from the current level to the maximum.
		maxVolume = audioManager.getStreamMaxVolume(3);
		currentVolume = audioManager.getStreamVolume(3);

		volumeDelta = maxVolume - currentVolume;
		for (int i = 0; i < volumeDelta; i++) {
			audioManager.adjustStreamVolume(3, 1, 8);
		}
	}

	public static short[] toShortArray(byte[] dataBytes) {
		int len = dataBytes.length;
		short[] dataShorts = new short[len];
		for (int i = 0; i < len; i++) {
			// Sign-extends each byte, so 0x80 becomes -128 rather than 128.
			dataShorts[i] = dataBytes[i];
		}
		return dataShorts;
	}

	// Frame layout: 0x02, sequence, 2-byte length, payload, XOR of bytes 2..n-3, 0x40
	public static byte[] buildFrame(final byte[] dataBytes) {
		byte[] frame = new byte[dataBytes.length + 6];
		frame[0] = 0x02;
		frame[1] = sequence++;
		// The length is stored high byte first and only its low 16 bits are kept. Example: a
		// 300-byte payload gives 0x01 0x2C.
		frame[2] = (byte) (dataBytes.length >> 8);
		frame[3] = (byte) dataBytes.length;
		System.arraycopy(dataBytes, 0, frame, 4, dataBytes.length);
		byte xorByte = 0;
		// Example: payload 0x05 gives length bytes 0x00 0x01, so the checksum is 0x00^0x01^0x05 =
		// 0x04.
		for (int i = 2; i < frame.length - 2; i++) {
			xorByte = (byte) (xorByte ^ frame[i]);
		}
		frame[dataBytes.length + 4] = xorByte;
		frame[dataBytes.length + 5] = (byte) 0x40;
		return frame;
	}

	/**
	 * Post-incremented once per frame and wraps from 127 to -128; VolumeUtil keeps its own
	 * separate counter.
	 */
	static byte sequence = 0;
	/**
	 * These are overwritten on every raiseVolume call.
	 */
	private static AudioManager audioManager;
	private static int maxVolume;
	private static int currentVolume;
	private static int volumeDelta;
}
