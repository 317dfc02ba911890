/*
 * Plays bytes as a square-wave audio signal on one AudioTrack. The constructor fills four
 * 20-sample tables from a high and a low level, and writeBit writes one table per symbol, choosing
 * by the symbol and a phase field kept across calls. transmit sends a model-sized lead of 1
 * symbols, frames each byte with idle, start and parity symbols, adds a trailer and reports a
 * status through the callback.
 */
package com.torderel.sdk.ums.pack.io;

import android.media.AudioTrack;
import android.os.Build;
import android.util.Log;

import com.torderel.sdk.ums.pack.config.StateCallback;

import java.util.concurrent.atomic.AtomicInteger;

public final class AudioSender {
	AtomicInteger sequence;
	private static int trailerLength = 22;
	public AudioTrack audioTrack;
	private int minBufferSize;
	private static short highLevel = 32767;
	private static short lowLevel = -32768;
	private int phase;
	private short[] highBuffer;
	private short[] lowBuffer;
	private short[] waveA;
	private short[] waveB;
	private short[] scratch;
	private static final String deviceModel = Build.MODEL;

	public AudioSender() {
		this.phase = 1;
		this.highBuffer = new short[20];
		this.lowBuffer = new short[20];
		this.waveA = new short[20];
		this.waveB = new short[20];
		this.sequence = new AtomicInteger(0);
		// 0xAC44 is the 44100 Hz sample rate, and the buffer size is computed for the same format
		// passed to the AudioTrack below.
		this.minBufferSize = AudioTrack.getMinBufferSize(0xAC44, 2, 2);
		this.audioTrack = new AudioTrack(3, 0xAC44, 2, 2,
				this.minBufferSize, 1);
		if ((deviceModel.equals("U9200"))
				|| (deviceModel.equals("Galaxy Nexus"))) {
			// Both levels move 12000 toward zero on these models; this must come before the fill
			// calls, which copy the levels into the tables.
			AudioSender.highLevel = (short) (AudioSender.highLevel - 12000);
			AudioSender.lowLevel = (short) (AudioSender.lowLevel + 12000);
		}
		this.fillHighBuffer();
		this.fillLowBuffer();
		this.fillWaveA();
		this.fillWaveB();
		this.scratch = new short[200];
		new StringBuilder("ModelNumber: ").append(AudioSender.deviceModel);
	}

	private void fillHighBuffer() {
		int i = 0;
		while (i < 20) {
			this.highBuffer[i] = AudioSender.highLevel;
			++i;
		}
	}

	private void fillLowBuffer() {
		int i = 0;
		while (i < 20) {
			this.lowBuffer[i] = AudioSender.lowLevel;
			++i;
		}
	}

	private void fillWaveA() {
		int i = 0;
		while (i < 20) {
			if (i < 10) {
				this.waveA[i] = AudioSender.highLevel;
			} else {
				this.waveA[i] = AudioSender.lowLevel;
			}
			++i;
		}
	}

	private void fillWaveB() {
		int i = 0;
		while (i < 20) {
			if (i < 10) {
				this.waveB[i] = AudioSender.lowLevel;
			} else {
				this.waveB[i] = AudioSender.highLevel;
			}
			++i;
		}
	}

	/**
	 * Writes 20 samples. Phase 1 means the signal last sat low, phase 2 high. A 1 is a full cycle
	 * starting at the other level and keeps the phase, while a 0 holds the other level and flips
	 * it, so each symbol opens with a level change. For example, symbols 1,0,1 from phase 1 give
	 * waveA, highBuffer, waveB.
	 */
	private void writeBit(short symbol) {
		if (symbol == 1) {
			if (this.phase == 1) {
				this.audioTrack.write(this.waveA, 0, 20);
			} else {
				this.audioTrack.write(this.waveB, 0, 20);
			}
		} else {
			if (this.phase == 2) {
				this.audioTrack.write(this.lowBuffer, 0, 20);
				this.phase = 1;
			} else {
				this.audioTrack.write(this.highBuffer, 0, 20);
				this.phase = 2;
			}
		}
	}

	/**
	 * The callback gets 0 after sending, -2 for null data, and -3 with nothing sent when
	 * getState() returns 3.
	 */
	public final void transmit(short[] data, StateCallback callback) {
		int leadSize;
		int ret = 0;
		if (this.audioTrack.getState() != 3) {
			if (this.audioTrack == null) {
				ret = -1;
			} else {
				if (data == null) {
					ret = -2;
				} else {
					if (this.audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
						this.audioTrack.play();
					} else {
						Log.e("", "audioTrack is uninitalized");
					}
					leadSize = 800;
					if (AudioSender.deviceModel.equals("HTC T328d")) {
						leadSize = 176;
					} else if (AudioSender.deviceModel.equals("HTC T329t")) {
						leadSize = 1200;
					} else {
						if (!AudioSender.deviceModel.equals("HW-W718")) {
							if (AudioSender.deviceModel.equals("HUAWEI U9508")) {
								leadSize = 220;
							} else {
								if (!AudioSender.deviceModel
										.equals("HUAWEI U8825D")) {
									if (AudioSender.deviceModel
											.equals("HUAWEI T9510E")) {
										leadSize = 440;
									} else {
										if (!AudioSender.deviceModel
												.equals("HTC X720d")) {
											leadSize = 800;
										} else {
											leadSize = 1000;
										}
									}
								} else {
									leadSize = 440;
								}
							}
						}
					}
					// 110 more 1 symbols follow the model's lead; with the default 800 that is 910
					// symbols, 18200 samples or about 0.41 s before the first byte.
					int currentSize = leadSize + 110;
					for (int i = 0; i < currentSize; i++) {
						writeBit((short) 1);
					}
					// 每个字节：11 个 1，起始位 0，8 位数据（低位在前），校验位，11 个 1
					for (int byteIndex = 0; byteIndex < data.length; byteIndex++) {
						for (int i = 0; i < 11; i++) {
							writeBit((short) 1);
						}
						writeBit((short) 0);
						// Parity is 1 when the data has an odd count of 1 bits, which makes the
						// number of 1s over data and parity even; 0x05 gives sum 2 and parity 0.
						// Each byte costs 32 symbols in all.
						short sum = 0;
						for (int bit = 0; bit < 8; bit++) {
							// Takes each bit of the short, low bit first. Only the low 8 bits of
							// each value are sent.
							short current = (short) ((data[byteIndex] >> bit) & 1);
							writeBit(current);
							sum = (short) (sum + current);
						}
						if ((sum & 1) == 1) {
							writeBit((short) 1);
						} else {
							writeBit((short) 0);
						}
						for (int i = 0; i < 11; i++) {
							writeBit((short) 1);
						}
					}
					for (int i = 0; i < AudioSender.trailerLength; i++) {
						writeBit((short) 1);
					}
					if (this.audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
						this.audioTrack.stop();
					}
				}
			}
			if(0==ret) {
				   callback.onResult(0);
			} else if(ret == -2) {
			   callback.onResult(-2);
			} else {
			   callback.onResult(-1);
			}
			   

		} else {
			android.util.Log.d("", "audioTrack is playing");
			callback.onResult(-3);

		}

	}
}
