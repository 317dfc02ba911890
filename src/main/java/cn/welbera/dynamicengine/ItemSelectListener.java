package cn.welbera.dynamicengine;

import android.content.DialogInterface;

/**
 * 电话点击事件
 */		
final class ItemSelectListener implements DialogInterface.OnClickListener {
	final WebViewCommon webView;

	ItemSelectListener(WebViewCommon webViewCommon) {
		this.webView = webViewCommon;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.webView.counter = which;
	}
}
