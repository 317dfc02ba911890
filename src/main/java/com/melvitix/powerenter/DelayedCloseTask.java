/*
 * Runs the keyboard's delayed close: it clears active, broadcasts a CloseInfo message without
 * touch coordinates to the matching PEEditText, then finishes the keyboard activity.
 */
package com.melvitix.powerenter;

import android.content.Intent;

final class DelayedCloseTask implements Runnable {
	final KbdTouchListener touchListener;

	DelayedCloseTask(KbdTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public final void run() {
		// Clearing active first means onPause, reached through finish, skips the foreground check.
		touchListener.activity.active = false;
		Intent intent = new Intent();
		intent.setAction("com.melvitix.powerenter.action.Send_msg");
		intent.setPackage(touchListener.activity.getPackageName());
		intent.putExtra("PEKbdName", touchListener.activity.editTextName);
		intent.putExtra("PEKbdInfo", "CloseInfo");
		intent.putExtra("PEKbdTouch", false);
		touchListener.activity.sendBroadcast(intent);
		touchListener.activity.finish();
	}
}
