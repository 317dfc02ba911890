/*
 * Turns the transmit result code into the sender's state. 0 arms a one-shot timeout of timeoutMs
 * and enters the waiting state. -2, -3 and -1 set the empty, sending and track-error states, and
 * any other code leaves the state unchanged.
 */
package com.torderel.sdk.ums.pack.transport;

import com.torderel.sdk.ums.pack.config.StateCallback;

import java.util.Timer;

final class StateListener implements StateCallback {

	final PacketSender owner;

	StateListener(PacketSender owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int checkSum) {
		if (checkSum == 0) {
			owner.timer = new Timer();
			owner.timeoutTask = new TimeoutTask(owner);
			owner.timer.schedule(owner.timeoutTask, owner.timeoutMs);
			PacketSender.state = PacketSender.STATE_WAIT_RESPONSE;

		} else if (checkSum == -2) {
			PacketSender.state = 3;

		} else if (checkSum == -3) {
			PacketSender.state = PacketSender.STATE_SENDING_DATA;

		} else if (checkSum == -1) {
			PacketSender.state = PacketSender.STATE_TRACK_ERRO;
		}
	}

}
