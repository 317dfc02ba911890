/*
 * Runs once when a reply wait expires. It chooses between retransmitting and giving up from the
 * sender's lastResponse, retry count and sending flag.
 */
package com.torderel.sdk.ums.pack.transport;

import com.torderel.sdk.ums.Config;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {

	final PacketSender owner;

	TimeoutTask(PacketSender owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		// the timer that fired this task: a resend below puts a new one in owner.timer
		java.util.Timer fired = owner.timer;
		// Example with maxRetries 2: the first two expiries count 1 and 2 and retransmit. The
		// third counts 3, resets the count, reports a timeout and sets state 0.
		if (owner.lastResponse == null && PacketSender.sending.get()) {
			System.out.println("retDate == null 超时，需要重发");
			System.out.println("第几次超时：　" + owner.retryCount.incrementAndGet());
			if (owner.retryCount.get() > owner.maxRetries) {
				System.out.println("都重发" + owner.retryCount.get() + "次了，不发了！！！");
				owner.retryCount.set(0);
				if (Config.enabled) {
					owner.responseListener.onTimeout();
				} else {
					owner.packetCallback.onTimeout();
				}
				PacketSender.state = 0;
			} else {
				System.out.println(">>>mTime: " + owner.maxRetries);
				owner.dataListener.onTimeout();
			}
			if (fired != null) {
				fired.cancel();
			}
		} else if (owner.lastResponse == null) {
			PacketSender.state = 0;
			if (fired != null) {
				fired.cancel();
			}
		}
	}

}
