package cn.welbera.dynamicengine;

import android.view.View;

/**
 * 重新加载刷新
 */		
final class ReloadUrlClickListener implements View.OnClickListener {
	final WebViewCommon webView;
	final String url;

	ReloadUrlClickListener(WebViewCommon webViewCommon, String url) {
		this.webView = webViewCommon;
		this.url = url;
	}

	public final void onClick(View v) {
		this.webView.webView.clearHistory();
		this.webView.webView.loadUrl(url);
	}
}
