/*
 * Plays 16-bit mono PCM at 44100 Hz through one static AudioTrack on the system stream. init must
 * succeed before play does anything. play forces the normal ringer mode and maximum system-stream
 * volume, writes the samples in chunks, then stops the track and restores the ringer mode and
 * volume.
 */
package com.landicorp.voicepaysdk;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class PcmPlayer {
	private static AudioTrack audioTrack;
	private static AudioManager audioManager;
	private static int writeChunkSize; // 建议为frameSize的整数倍
	private static int minBufferSize;
	private static Context context;

	public static boolean init(Context con) {
		boolean bRet = true;
		context = con;

		if (context == null) {
			Log.e("PCMPLAYER", "Null Context error\n");
			bRet = false;
		} else {
			minBufferSize = AudioTrack.getMinBufferSize(44100,
					AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			// minBufferSize counts bytes while write takes a count of shorts, so half of it fills
			// the buffer once; a 4096-byte minimum gives 2048-sample chunks.
			writeChunkSize = minBufferSize / 2;

			if (BuildConfig.DEBUG)
				Log.d("PCMPLAYER", "Audio min buffersize: " + minBufferSize);

			audioTrack = new AudioTrack(AudioManager.STREAM_SYSTEM, 44100,
					AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
					minBufferSize, AudioTrack.MODE_STREAM);

			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

			if (audioTrack == null) {
				bRet = false;
				Log.e("PCMPLAYER", "audio track create fail\n");
			} else if (audioManager == null) {
				bRet = false;
				Log.e("PCMPLAYER", "AudioManager error\n");
			}

		}

		return bRet;
	}

	/**
	 * Returns true once len samples are written and settings restored; returns false if init
	 * created no track or a write returns zero or less.
	 */
	public static boolean play(short[] data, int offset, int len) {
		boolean bRet = false;
		int ringMode;
		int volume, oldVolume;

		if (audioTrack != null) {
			if (BuildConfig.DEBUG)
				Log.d("PCMPLAYER", "PcmPlayer to play sound len: " + len);

			// The starting ringer mode is kept so both exit paths can restore it; a 500 ms pause
			// follows any change before playback starts.
			ringMode = audioManager.getRingerMode();

			if (BuildConfig.DEBUG)
				Log.d("PCMPLAYER", "Current mode : " + ringMode);

			if (ringMode != AudioManager.RINGER_MODE_NORMAL) {

				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

				if (BuildConfig.DEBUG)
					Log.d("PCMPLAYER",
							" Set to mode : " + audioManager.getRingerMode());

				try {
					Thread.sleep(500);
				} catch (Exception e) {
				}
			}

			// AudioTrack will use max volume

			audioTrack.setStereoVolume(1.0F, 1.0F);

			volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
			oldVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_SYSTEM);

			if (BuildConfig.DEBUG)
				Log.d("PCMPLAYER", "Volume max : " + volume + " current : "
						+ oldVolume);

			//just use a hack to assure the volume is max
			audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, volume, 0);

			int datalen = 0, nowlen = 0;

			// With len 5000 and a 2048 chunk, the writes are 2048, 2048 and 904; play is started
			// only before the first write, and a len of zero skips the loop.
			while (datalen < len) {
				if (datalen == 0)
					audioTrack.play();

				if (writeChunkSize <= len - datalen)
					nowlen = audioTrack.write(data, datalen, writeChunkSize);
				else
					nowlen = audioTrack.write(data, datalen, len - datalen);
				
				// On a failed write the track is stopped and the saved ringer mode and volume are
				// restored before returning false.
				if (nowlen <= 0) {
					if (BuildConfig.DEBUG)
						Log.d("PCMPLAYER", "PcmPlayer play sound len error: "
								+ nowlen);
					audioTrack.stop();
					if (ringMode != AudioManager.RINGER_MODE_NORMAL)
						audioManager.setRingerMode(ringMode);
					audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, oldVolume, 0);
					return bRet;
				}
				datalen += nowlen;
			}
			if (BuildConfig.DEBUG)
				Log.d("PCMPLAYER", "PcmPlayer play sound len: " + datalen);
			audioTrack.stop();

			// A 300 ms pause comes before a non-normal ringer mode is switched back.
			if (ringMode != AudioManager.RINGER_MODE_NORMAL) {
				try {
					Thread.sleep(300);
				} catch (Exception e) {
				}
				audioManager.setRingerMode(ringMode);
			}

			audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, oldVolume,0);
			bRet = true;
		}
		return bRet;
	}
}
