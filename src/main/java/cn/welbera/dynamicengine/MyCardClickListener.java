package cn.welbera.dynamicengine;

import android.content.Intent;
import android.view.View;

import com.lanberix.chinaums.ActivityMyCard;
import com.welbera.chinaums.common.util.Common;

/**
 * 点击我的卡包
 */
final class MyCardClickListener implements View.OnClickListener {
	final WebViewCommon webView;

	MyCardClickListener(WebViewCommon webViewCommon) {
		this.webView = webViewCommon;
	}

	public final void onClick(View v) {
		Intent i = new Intent(this.webView.activity, ActivityMyCard.class);

		Common.onEvent(this.webView.mContext, "mybank_home_click", null);

		this.webView.startActivity(i);
	}
}
