package com.torderel.sdk.ums;

import android.content.Context;
import android.media.AudioManager;

public final class VolumeUtil {

	/**
	 * Raises the music stream one step per call until it reaches the maximum read at the start.
	 */
	public static void maximizeVolume(final Context context) {
		AudioManager am = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
		int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		int volumeDelta = maxVolume - currentVolume;
		for (int i = 0; i < volumeDelta; i++) {
			am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_VIBRATE);
		}
	}

	public static void minimizeVolume(final Context context) {
		try {
			AudioManager am = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
			int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Lowers by current steps, so it reaches zero from any starting volume.
			// Example: max 15 and current 10 lowers 10 steps, leaving 0.
			for (int i = 0; i < currentVolume; i++) {
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_VIBRATE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Frame layout: 0x02, sequence, 2-byte length, payload, XOR of bytes 2..n-3, 0x40
	public static byte[] buildFrame(final byte[] dataBytes) {
		byte[] frame = new byte[dataBytes.length + 6];
		frame[0] = 0x02;
		frame[1] = sequence++;
		frame[2] = (byte) (dataBytes.length >> 8);
		frame[3] = (byte) dataBytes.length;
		System.arraycopy(dataBytes, 0, frame, 4, dataBytes.length);
		byte xorByte = 0;
		for (int i = 2; i < frame.length - 2; i++) {
			xorByte = (byte) (xorByte ^ frame[i]);
		}
		frame[dataBytes.length + 4] = xorByte;
		frame[dataBytes.length + 5] = (byte) 0x40;
		return frame;
	}

	/**
	 * Counter separate from FrameUtil.sequence, so login and data frames are numbered
	 * independently.
	 */
	static byte sequence = 0;
}
