/*
 * Tracks whether a headset is plugged in through a broadcast receiver that updates its owner's
 * AtomicBoolean and calls FrameUtil.raiseVolume on plug and unplug events.
 */
package com.torderel.sdk.ums.pack.io;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torderel.util.frame.FrameUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HeadSet {
	public class BoxReceiver extends BroadcastReceiver {
		HeadSet owner;

		/**
		 * A plug broadcast sets true only when it carries a nonzero state extra, and
		 * AUDIO_BECOMING_NOISY sets false; PHONE_STATE and other actions change nothing. owner
		 * must be set before any broadcast arrives.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase(
					"android.intent.action.HEADSET_PLUG")) {
				if (intent.hasExtra("state")
						&& intent.getIntExtra("state", 0) != 0) {
					FrameUtil.raiseVolume(context);
					this.owner.connected.set(true);
					return;
				}
			} else {
				if (intent.getAction().equalsIgnoreCase(
						"android.media.AUDIO_BECOMING_NOISY")) {
					this.owner.connected.set(false);
					FrameUtil.raiseVolume(context);
					return;
				}
				if (intent.getAction().equalsIgnoreCase(
						"android.intent.action.PHONE_STATE"))
					;
			}
		}
	}

	private final AtomicBoolean connected = new AtomicBoolean();
}
