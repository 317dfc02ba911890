/*
 * When the dialog's handle() fires, asks the owning WebViewCommon to run backToNewPayHome, passing
 * that same WebViewCommon as the argument.
 */
package cn.welbera.dynamicengine;

import com.welbera.chinaums.common.util.HandleDialogData;

class BackToHomeHandler implements HandleDialogData {

	final WebViewCommon activity;

	BackToHomeHandler(WebViewCommon webViewCommon) {
		activity = webViewCommon;
	}

	@Override
	public void handle() {
		activity.backToNewPayHome(activity);//返回动态webView首页
	}
}
