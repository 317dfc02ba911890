/*
 * Dialog item listener that records the tapped index in WebViewCommon.selectedIndex, where
 * PhoneSelectListener reads it on confirmation.
 */
package cn.welbera.dynamicengine;

import android.content.DialogInterface;

class SelectedIndexListener2 implements DialogInterface.OnClickListener {

	final WebViewCommon activity;

	SelectedIndexListener2(WebViewCommon webViewCommon) {
		activity = webViewCommon;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedIndex = which;
	}
}
