/*
 * Runs 50 ms after the SDK 10 layout is built: it appends to the display view, then resets it to a
 * single space.
 */
package com.melvitix.powerenter;

final class KbdInitTask implements Runnable {
	final PEKbdActivity activity;

	KbdInitTask(PEKbdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		for (int i = 0; i < 2; i += 1) {
			activity.displayView.append("a", 0, 1);
		}
		// 恢复显示内容
		activity.displayView.setText(" ");
	}
}
