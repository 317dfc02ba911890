/*
 * Dialog action for a scan result. It compares the chosen label with the open and copy string
 * resources. It then either opens the URL with an ACTION_VIEW intent or puts the URL on the
 * clipboard; any other label does nothing.
 */
package com.lanberix.chinaums.home;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welbera.chinaums.common.util.HandleDialogData;
import com.lanberix.chinaums.R;

/**
 * 打开 web 或复制 url。
 * 
 */
class DialogChoiceAction implements HandleDialogData {
	final ActivityHome home;

	private final String label;
	private final String url;

	DialogChoiceAction(ActivityHome home, String label, String url) {
		this.home = home;
		this.label = label;
		this.url = url;
	}

	/**
	 * android.content.ClipboardManager is only present from API level 11, hence the NewApi
	 * suppression.
	 */
	@SuppressLint("NewApi")
	@Override
	public void handle() {
		// Labels are matched by their shown text, so they have to equal the current resource
		// strings exactly.
		if (label.equals(home.getResources().getString(R.string.scan_result_open))) {
			Uri uri = Uri.parse(url);

			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			home.startActivity(intent);
		} else if (label.equals(home.getResources().getString(R.string.scan_result_copy))) {
			ClipboardManager cmb = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(url);
		}
	}
}
