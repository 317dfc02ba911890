package com.welbera.ipos;

/**
 * Carries a request that is already a frame: type, cmd, two length bytes, then the payload. The reply
 * must come back with the same type and cmd.
 */
abstract class Send extends Command {

	Send(byte[] frame) {
		type = frame[0];
		cmd = frame[1];
		data = new byte[frame.length - 4];
		System.arraycopy(frame, 4, data, 0, data.length);
	}
}
