package cn.welbera.dynamicengine;

import android.view.View;

import com.welbera.chinaums.common.ui.ComBizAppManager;

/**
 * 跳转卡券业务
 */		
final class CouponClickListener implements View.OnClickListener {
	final WebViewCommon webView;

	CouponClickListener(WebViewCommon webViewCommon) {
		this.webView = webViewCommon;
	}

	public final void onClick(View v) {
		ComBizAppManager.skipToBizApp(this.webView.mContext,
				"BIZ-NATIONAL-COUPON");
	}
}
