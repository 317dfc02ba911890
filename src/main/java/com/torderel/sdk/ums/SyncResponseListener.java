/*
 * Lets a thread block until the login exchange ends. Each outcome method sets done and calls
 * notify under the object's lock, which the waiting driver holds while it loops on isDone. Only a
 * reply whose byte 21 is 1 or 17 counts as success.
 */
package com.torderel.sdk.ums;

final class SyncResponseListener implements ResponseListener {

	final UmsDriver owner;
	public boolean done;
	public boolean success;

	SyncResponseListener(UmsDriver owner) {
		this.owner = owner;
		this.done = false;
		this.success = false;
	}

	@Override
	public final synchronized void onTimeout() {
		this.done = true;
		this.notify();
	}

	@Override
	public final synchronized void onReceive(byte[] dataBytes) {
		// At least 22 bytes are needed so that index 21 exists; a shorter or different reply marks
		// the driver closed.
		if (dataBytes != null && dataBytes.length >= 22 && (dataBytes[21] == 1 || dataBytes[21] == 17)) {
			new StringBuilder("----------------------->onRecieve:  ").append(dataBytes[19]).append(" ")
					.append(dataBytes[20]).append(" ").append(dataBytes[21]);
			System.out.println("");
			this.success = true;
		} else {
			this.owner.opened = false;
		}
		this.done = true;
		this.notify();
	}

	@Override
	public final synchronized void onFail() {
		this.done = true;
		this.notify();
		// This runs after notify but still under the lock, so the woken waiter cannot go on until
		// opened is already false.
		this.owner.opened = false;
	}

	@Override
	public final boolean isDone() {
		return this.done;
	}

	@Override
	public final boolean isSuccess() {
		return this.success;
	}
	
}
