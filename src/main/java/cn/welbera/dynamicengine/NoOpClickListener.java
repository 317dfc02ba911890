/*
 * Dialog click listener whose onClick does nothing; the stored WebViewCommon is never read.
 */
package cn.welbera.dynamicengine;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

	final WebViewCommon activity;

	NoOpClickListener(WebViewCommon webViewCommon) {
		activity = webViewCommon;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
