package cn.welbera.dynamicengine;

import android.view.View;

import com.welbera.chinaums.common.task.GetShareInfoTask;

/**
 * 获得分享信息
 */	
final class ShareClickListener implements View.OnClickListener {
	final WebViewCommon webView;

	ShareClickListener(WebViewCommon webViewCommon) {
		this.webView = webViewCommon;
	}

	public final void onClick(View v) {
		// 启动获取分享信息的后台线程
		GetShareInfoTask getShareInfoTask = new GetShareInfoTask(
				this.webView, WebViewCommon.function.getParams());
		getShareInfoTask.execute();
	}
}
