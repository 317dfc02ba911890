package com.newland.sym.mobjack.inner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderFrameTest {

	private static final byte[] KSN_REQUEST = { (byte) 0x9C, 0x00 };

	@Test
	public void aPlayedFrameDecodesToTheSameBytes() {
		byte[] frame = AudioSender.frame(KSN_REQUEST);
		short[] signal = AudioSender.modulate(frame);
		SyncResult sync = WaveDecoder.findStart(signal, 0, signal.length);
		DecodeResult result = WaveDecoder.decode(sync.clock, signal, signal.length);
		assertEquals(0, result.getError());
		assertArrayEquals(frame, result.getData());
	}

	@Test
	public void aWrongChecksumIsRejected() {
		byte[] frame = AudioSender.frame(KSN_REQUEST);
		frame[frame.length - 2] ^= 0x01;
		short[] signal = AudioSender.modulate(frame);
		SyncResult sync = WaveDecoder.findStart(signal, 0, signal.length);
		assertEquals(-3, WaveDecoder.decode(sync.clock, signal, signal.length).getError());
	}
}
