/*
 * Click listener that sends any tap on its view to the owning web screen's back navigation.
 */
package cn.welbera.dynamicengine;

import android.view.View;

/**
 * 返回上一页
 */		
final class BackPressedListener implements View.OnClickListener {
	final WebViewCommon owner;

	BackPressedListener(WebViewCommon webViewCommon) {
		this.owner = webViewCommon;
	}

	public final void onClick(View v) {
		this.owner.onBackPressed();
	}
}
