package cn.welbera.dynamicengine;

import android.content.Intent;
import android.view.View;

import com.lanberix.chinaums.ContentTab;

/**
 * 长按返回首页
 */		
final class LongClickHomeListener implements View.OnLongClickListener {
	final WebViewCommon webView;

	LongClickHomeListener(WebViewCommon webViewCommon) {
		this.webView = webViewCommon;
	}

	public final boolean onLongClick(View v) {

		if (this.webView.fromContentTab) {
			this.webView.backToHomeActivity();
		} else {
			if (this.webView.isResult)
			{
				this.webView.setResult(9002);
			}
			Intent i = new Intent(this.webView.activity, ContentTab.class);
			this.webView.startActivity(i);
			this.webView.finish();
		}

		return true;
	}
}
