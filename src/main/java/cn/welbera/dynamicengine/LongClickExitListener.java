/*
 * Long-press listener that logs, opens ContentTab and finishes WebViewCommon; unlike
 * ExitDialogListener, it sets no activity result.
 */
package cn.welbera.dynamicengine;

import android.content.Intent;
import android.view.View;

import com.lanberix.chinaums.ContentTab;

import de.akquinet.android.androlog.Log;

class LongClickExitListener implements View.OnLongClickListener {

	final WebViewCommon activity;

	LongClickExitListener(WebViewCommon webViewCommon) {
		activity = webViewCommon;
	}

	@Override
	public boolean onLongClick(View v) {
		Log.b(WebViewCommon.TAG, "WebViewCommon.onLongClick():");
		Intent intent = new Intent(activity.activity, ContentTab.class);// 退出当前界面，返回应用首页 
		activity.startActivity(intent);
		activity.finish();
		// Returning true marks the long click as consumed, so Android does not pass it on.
		return true;
	}
}
