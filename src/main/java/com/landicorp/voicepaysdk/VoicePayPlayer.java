/*
 * Turns up to MAX_DIGIT_COUNT bytes into sound. The native modulator makes the samples, an
 * optional looping background WAV is mixed in at the current volume, and PcmPlayer plays the
 * result. The constructor starts PcmPlayer and loads the background sound once. send and setVolume
 * lock the instance, so a playback and a volume change do not interleave.
 */
package com.landicorp.voicepaysdk;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.Arrays;

public class VoicePayPlayer {
	private short[] voicedSamples;
	private short[] backgroundSound;

	private boolean initialized;
	private boolean backgroundEnabled;
	private int volume;

	public VoicePayPlayer(Context con) {
		initialized = PcmPlayer.init(con);
		backgroundEnabled = true;
		volume = 8;
		loadBackgroundSound();
	}

	synchronized public int send(byte[] digits, int len) {
		return playData(digits, len);
	}

	/**
	 * Returns len after handing samples to PcmPlayer, -2 if PcmPlayer init failed, -1 for null
	 * data or a len below 0, above MAX_DIGIT_COUNT or beyond data.length, and 0 when the modulator
	 * returns null.
	 */
	private synchronized int playData(byte[] data, int len) {
		int ret = len;
		short[] newData;
		int sentLen = 0;

		if (!initialized) {
			Log.e("VoicePayPlayer",
					"VoicePayPlayer does not init correctly!");
			ret = -2;
		} else if (data == null || len > Common.MAX_DIGIT_COUNT
				|| len > data.length || len < 0) {
			Log.e("VoicePayPlayer", "Invalid data length!");
			ret = -1;
		} else {
			voicedSamples = VoiceModJni.modJni(data, len);

			if (voicedSamples == null) {
				ret = 0;
			} else {
				sentLen = voicedSamples.length;
				newData = voicedSamples;

				if (backgroundEnabled) {
					short[] tmp = voicedSamples;
					int bkLen = backgroundSound.length;

					Log.d("VoicePayPlayer",
							"Add background sound " + bkLen);

					for (int i = 0; i < sentLen; i++) {
						// tmp is the same array that is played, so the mix happens in place. Each
						// background sample is scaled by volume/8, and i % bkLen loops the clip;
						// sample 1000 at volume 4 adds (4000 << 1) / 16 = 500.
						tmp[i] += (((backgroundSound[i % bkLen] * volume) << 1) / 16);
					}

					Log.d("VoicePayPlayer",
							"Add background sound done");
				}

				Log.d("VoicePayPlayer", "sent lenth:" + sentLen);

				PcmPlayer.play(newData, 0, sentLen);
			}
		}

		return ret;
	}

	public boolean setBGSound(boolean enable) {
		backgroundEnabled = enable;
		return enable;
	}

	/**
	 * Accepts 0 to 16 inclusive and sets both the native modulator volume and the background gain;
	 * any other value changes neither and returns false.
	 */
	synchronized public boolean setVolume(int vol) {
		boolean bRet = true;
		if ((vol <= 16) && (vol >= 0)) {
			VoiceModJni.setVolumeJni(vol);
			volume = vol;
		} else {
			Log.e("VoicePayPlayer", "Invalid volume " + vol
					+ " to set!");
			bRet = false;
		}

		return bRet;
	}

	/**
	 * Reads bgsound.wav next to this class, expecting a 44-byte header, and returns the sample
	 * count. It returns -1 on a short header, a data size that is not positive, or any exception,
	 * including a missing resource.
	 */
	private int loadBackgroundSound() {
		int bgLen = -1;
		int datalen = 0, readlen = 0;

		Log.d("VoicePayPlayer", "Init background sound");

		try {

			InputStream in = getClass().getResourceAsStream("bgsound.wav");
			byte[] wavHead = new byte[44];
			Arrays.fill(wavHead, (byte) 0);

			readlen = in.read(wavHead, 0, 44);

			if (readlen == 44) {
				// data chunk size, little endian, at offset 40 of the WAV header
				datalen = ((wavHead[42] << 16) & 0xff0000)
						| ((wavHead[43] << 24) & 0xff000000)
						| ((wavHead[41] << 8) & 0xff00) | (wavHead[40] & 0xff);

				Log.d("VoicePayPlayer", "WAV data len in byte "
						+ datalen);

				if (datalen > 0) {
					byte[] data = new byte[datalen];
					readlen = 0;
					int count = 0;
					// Stops at end of stream, so readlen may fall short of datalen; an odd
					// trailing byte is dropped by the halving below.
					while (readlen < datalen) {
						count = in.read(data, readlen, datalen - readlen);
						Log.d("VoicePayPlayer",
								"Read WAV data len in byte now" + count);

						if (count > 0)
							readlen += count;
						else
							break;
					}

					Log.d("VoicePayPlayer",
							"Read WAV data len in byte " + readlen);

					backgroundSound = new short[readlen / 2];
					Arrays.fill(backgroundSound, (short) 0);

					for (int i = 0; i < (readlen / 2); i++) {
						// Little-endian byte pairs become samples: bytes 0x34, 0x12 give 0x1234.
						backgroundSound[i] = (short) (((data[i * 2 + 1] << 8) & 0xff00) | (data[i * 2] & 0xff));
					}

					bgLen = readlen / 2;
					Log.d("VoicePayPlayer",
							"Init background sound done");
				} else {
					Log.e("VoicePayPlayer", "WAV HEADER error");
				}

			} else {
				Log.e("VoicePayPlayer",
						"WAV HEADER len error");
			}
		} catch (Exception e) {
			Log.e("VoicePayPlayer", "IO error" + e);
		}
		return bgLen;
	}

}
