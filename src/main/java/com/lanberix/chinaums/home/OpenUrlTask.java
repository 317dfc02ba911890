/*
 * Timer task that clears BasicActivity's background flag and then opens the home screen's scanned
 * result as a URI with a VIEW intent.
 */
package com.lanberix.chinaums.home;

import android.content.Intent;
import android.net.Uri;

import com.welbera.chinaums.common.ui.BasicActivity;

import java.util.TimerTask;

class OpenUrlTask extends TimerTask {
	final ActivityHome home;

	OpenUrlTask(ActivityHome home) {
		this.home = home;
	}

	@Override
	public void run() {
		BasicActivity.isRunBackground = false;
		// scanResult has to be set before the task runs, because Uri.parse throws on null.
		Uri uri = Uri.parse(home.scanResult);
		Intent is = new Intent("android.intent.action.VIEW", uri);
		home.startActivity(is);
	}
}
