/*
 * Dialog button listener that leaves the current screen: it dismisses the dialog, sets result
 * 9002, starts ContentTab and finishes WebViewCommon.
 */
package cn.welbera.dynamicengine;

import android.content.DialogInterface;
import android.content.Intent;

import com.lanberix.chinaums.ContentTab;

class ExitDialogListener implements DialogInterface.OnClickListener {

	final WebViewCommon activity;

	ExitDialogListener(WebViewCommon webViewCommon) {
		activity = webViewCommon;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The result has to be set before finish() for the launching activity to receive it.
		activity.setResult(9002);
		Intent intent = new Intent(activity.activity, ContentTab.class);// 退出当前界面，返回应用首页 
		activity.startActivity(intent);
		activity.finish();
	}
}
