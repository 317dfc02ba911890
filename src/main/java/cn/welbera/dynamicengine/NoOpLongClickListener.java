/*
 * Consumes every long press on its view by returning true, so the view's default long-press
 * handling does not run.
 */
package cn.welbera.dynamicengine;

import android.view.View;

/**
 * 屏蔽长按事件
 */
final class NoOpLongClickListener implements View.OnLongClickListener {
	final WebViewCommon owner;

	NoOpLongClickListener(WebViewCommon webViewCommon) {
		this.owner = webViewCommon;
	}

	public final boolean onLongClick(View v) {
		return true;
	}
}
