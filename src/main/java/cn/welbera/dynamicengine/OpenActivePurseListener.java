/*
 * Dialog button listener that launches ActivityVAActivePurse from WebViewCommon's mContext; it
 * neither dismisses the dialog nor finishes the current screen.
 */
package cn.welbera.dynamicengine;

import android.content.DialogInterface;
import android.content.Intent;

import com.lanberix.chinaums.ActivityVAActivePurse;

class OpenActivePurseListener implements DialogInterface.OnClickListener {

	final WebViewCommon activity;

	OpenActivePurseListener(WebViewCommon webViewCommon) {
		activity = webViewCommon;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.mContext.startActivity(new Intent(activity.mContext, ActivityVAActivePurse.class));
	}
}
