/*
 * Forwards packet-layer timeouts, errors and received bytes to the callback registered on the
 * owning driver. The callback is read at each call, so a later register takes effect, and each
 * forward is skipped while no callback is set.
 */
package com.torderel.sdk.ums;

import com.torderel.sdk.ums.pack.transport.PacketCallback;

final class CallbackBridge implements PacketCallback {

	final UmsDriver owner;

	CallbackBridge(UmsDriver owner) {
		this.owner = owner;
	}

	@Override
	public final void onTimeout() {
		if (this.owner.callback != null) {
			this.owner.callback.onTimeout();
		}
	}

	@Override
	public final void onError(int errorCode, String errorMessage) {
		if (this.owner.callback != null) {
			this.owner.callback.onError(errorCode, errorMessage);
		}
	}

	@Override
	public final void onReceive(byte[] dataBytes) {
		if (this.owner.callback != null) {
			this.owner.callback.onReceive(dataBytes);
		}
	}

	@Override
	public final void onUnstable() {
		System.out.println();
	}

}
