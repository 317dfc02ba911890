package cn.welbera.dynamicengine;

import android.view.View;

/**
 * 返回上一页
 */		
final class BackPressedListener implements View.OnClickListener {
	final WebViewCommon webView;

	BackPressedListener(WebViewCommon webViewCommon) {
		this.webView = webViewCommon;
	}

	public final void onClick(View v) {
		this.webView.onBackPressed();
	}
}
