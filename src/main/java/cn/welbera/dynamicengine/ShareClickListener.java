/*
 * Click listener that starts a background task to fetch share information, giving it the owning
 * screen and the parameters of the current web function call.
 */
package cn.welbera.dynamicengine;

import android.view.View;

import com.welbera.chinaums.common.task.GetShareInfoTask;

/**
 * 获得分享信息
 */	
final class ShareClickListener implements View.OnClickListener {
	final WebViewCommon owner;

	ShareClickListener(WebViewCommon webViewCommon) {
		this.owner = webViewCommon;
	}

	public final void onClick(View v) {
		// 启动获取分享信息的后台线程
		GetShareInfoTask getShareInfoTask = new GetShareInfoTask(
				this.owner, WebViewCommon.function.getParams());
		getShareInfoTask.execute();
	}
}
