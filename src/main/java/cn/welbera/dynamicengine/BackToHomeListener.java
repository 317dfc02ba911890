package cn.welbera.dynamicengine;

import android.view.View;

/**
 * 返回首页
 */	
final class BackToHomeListener implements View.OnClickListener {
	final WebViewCommon webView;

	BackToHomeListener(WebViewCommon webViewCommon) {
		this.webView = webViewCommon;
	}

	public final void onClick(View v) {
		this.webView.backToHomeActivity();
	}
}
