/*
 * Posted 50 ms after the sixth password digit, it sends what=0 with the activity's dialog to the
 * activity's handler. On what=0 that handler calls queryCommonInfo and dismisses the dialog.
 */
package com.welbera.chinaums.user;

import android.os.Message;

class PasswordDismissTask implements Runnable {
	final PasswordDigitWatcher watcher;

	PasswordDismissTask(PasswordDigitWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.obj = watcher.owner.activity.dialog;
		message.what = 0;
		watcher.owner.activity.handler.sendMessage(message);
	}
}
