package com.welbera.ipos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SendFrameTest {

	static final class Probe extends Send {
		Integer failCode;
		byte[] success;

		Probe(byte[] frame) {
			super(frame);
		}

		@Override
		public void onFail(int code) {
			failCode = code;
		}

		@Override
		public void onSuccess(byte[] data) {
			success = data;
		}
	}

	private static final byte[] AUTH = { (byte) 0xE1, 0x04, 0x00, 0x09, 0x01, 1, 2, 3, 4, 5, 6, 7, 8 };

	@Test
	public void requestGoesOutAsGiven() {
		assertArrayEquals(AUTH, new Probe(AUTH).toFrame());
	}

	@Test
	public void replyBodyFollowsStatusAndLength() {
		Probe p = new Probe(AUTH);
		p.onReceive(new byte[] { (byte) 0xE1, 0x04, 0x00, 0x00, 0x02, 0x55, 0x66 });
		assertArrayEquals(new byte[] { 0x55, 0x66 }, p.success);
		assertNull(p.failCode);
	}

	@Test
	public void statusLengthAndCommandErrors() {
		Probe status = new Probe(AUTH);
		status.onReceive(new byte[] { (byte) 0xE1, 0x04, (byte) 0x94, 0x00, 0x00 });
		assertEquals(Integer.valueOf(0x94), status.failCode);

		Probe length = new Probe(AUTH);
		length.onReceive(new byte[] { (byte) 0xE1, 0x04, 0x00, 0x00, 0x03, 0x55 });
		assertEquals(Integer.valueOf(Command.FRAME_INVALID), length.failCode);

		Probe other = new Probe(AUTH);
		other.onReceive(new byte[] { (byte) 0xE1, 0x02, 0x00, 0x00, 0x00 });
		assertEquals(Integer.valueOf(Command.RECEIVE_WRONG), other.failCode);
	}
}
