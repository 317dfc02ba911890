/*
 * Retry listener that clears the web view's back history and then loads the stored URL again, so
 * back navigation starts from the reloaded page.
 */
package cn.welbera.dynamicengine;

import android.view.View;

/**
 * 重新加载刷新
 */		
final class ReloadUrlClickListener implements View.OnClickListener {
	final WebViewCommon owner;
	final String url;

	ReloadUrlClickListener(WebViewCommon webViewCommon, String url) {
		this.owner = webViewCommon;
		this.url = url;
	}

	public final void onClick(View v) {
		this.owner.webView.clearHistory();
		this.owner.webView.loadUrl(url);
	}
}
