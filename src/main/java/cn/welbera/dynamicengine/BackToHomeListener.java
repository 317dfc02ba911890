/*
 * Click listener that sends the owning web screen back to its home activity whenever the view is
 * tapped.
 */
package cn.welbera.dynamicengine;

import android.view.View;

/**
 * 返回首页
 */	
final class BackToHomeListener implements View.OnClickListener {
	final WebViewCommon owner;

	BackToHomeListener(WebViewCommon webViewCommon) {
		this.owner = webViewCommon;
	}

	public final void onClick(View v) {
		this.owner.backToHomeActivity();
	}
}
