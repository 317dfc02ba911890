/*
 * Handles what the audio decoder reports for the pending frame. A timeout retransmits the stored
 * frame. Received bytes lose 4 leading and 2 trailing bytes, are parsed and are routed, and an
 * unstable signal resets the decoder. Config.enabled chooses where results go: during login they
 * go to the response listener, otherwise to the packet callback with error code 0xFE or 0xFF or
 * the parsed status. Timers are cleared before each result is delivered, so the scheduled timeout
 * is cancelled.
 */
package com.torderel.sdk.ums.pack.transport;

import com.torderel.sdk.ums.Config;
import com.torderel.sdk.ums.pack.io.DataCallback;
import com.torderel.sdk.ums.pack.response.ResponseBase;
import com.chinaums.umsswipe.util.HexUtil;

final class IoCallback implements DataCallback {

	final PacketSender owner;

	IoCallback(PacketSender owner) {
		this.owner = owner;
	}

	@Override
	public final void onTimeout() {
		System.out.println("AndroidDevice DataCallback onTimeout");
		// Resends the same shorts with the same state listener, which arms a fresh timeout when
		// the transmit reports 0.
		PacketSender.transportLink.transmit(owner.pendingData, owner.stateListener);
	}

	@Override
	public final void onReceive(byte[] dataBytes) {
		// Under 6 bytes the 4+2 trim would give a negative length, so such input fails at once.
		if (dataBytes == null || dataBytes.length < 6) {
			owner.clearTimers();
			if (Config.enabled) {
				owner.responseListener.onFail();
			} else {
				owner.packetCallback.onError(0xFE, "设备低电，或者插入的不是非盒子");
			}
			return;
		}

		HexUtil.bytesToHex(dataBytes);

		// This is one byte longer than the cleaned payload, so it keeps the first trailing byte.
		// Example: 20 input bytes give 15 bytes, index 4 to 18.
		byte[] retBytes = new byte[dataBytes.length - 2 - 4 + 1];
		System.arraycopy(dataBytes, 4, retBytes, 0, retBytes.length);
		String retDate = HexUtil.bytesToHex(retBytes);

		// A non-null lastResponse makes a pending timeout task skip resending.
		owner.lastResponse = retDate;

		// Example: 20 input bytes give a 14-byte payload, index 4 to 17.
		byte[] dataBytesClean = new byte[dataBytes.length - 2 - 4];

		try {
			System.arraycopy(dataBytes, 4, dataBytesClean, 0, dataBytesClean.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ResponseBase resBase = null;

		try {
			resBase = PacketParser.parsePacket(dataBytesClean);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (resBase == null) {
			owner.clearTimers();
			if (Config.enabled) {
				owner.responseListener.onFail();
			} else {
				owner.packetCallback.onError(0xFE, "设备低电，或者插入的不是非盒子");
			}
		} else {
			if (resBase.retCode == 0) {
				owner.clearTimers();
				if (Config.enabled) {
					// The listener gets the whole untrimmed reply, which is what its byte-21 check
					// indexes into.
					owner.responseListener.onReceive(dataBytes);
				} else {
					owner.packetCallback.onReceive(dataBytesClean);
				}
			} else {
				System.out.println(">>>>status != 0: ");
				owner.clearTimers();
				int status = resBase.retCode;
				if (Config.enabled) {
					resBase.getMessage(status);
					owner.responseListener.onFail();
				} else {
					owner.packetCallback.onError(status, resBase.getMessage(status));
				}
			}
			// Returns the send state to idle so send accepts the next frame; the null-parse branch
			// leaves the 99 from clearTimers, which send also accepts.
			PacketSender.state = 0;
		}

	}

	@Override
	public final void onUnstable() {
		PacketSender.resetLink();
		if (Config.enabled) {
			owner.responseListener.onFail();
		} else {
			owner.packetCallback.onError(0xFF, "设备接触不稳定,请尝试新插入设备");
		}
	}

}
