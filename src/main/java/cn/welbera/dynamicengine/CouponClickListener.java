/*
 * Click listener that opens the coupon business app through ComBizAppManager, using the owning
 * screen's context and a fixed app identifier.
 */
package cn.welbera.dynamicengine;

import android.view.View;

import com.welbera.chinaums.common.ui.ComBizAppManager;

/**
 * 跳转卡券业务
 */		
final class CouponClickListener implements View.OnClickListener {
	final WebViewCommon owner;

	CouponClickListener(WebViewCommon webViewCommon) {
		this.owner = webViewCommon;
	}

	public final void onClick(View v) {
		ComBizAppManager.skipToBizApp(this.owner.mContext,
				"BIZ-NATIONAL-COUPON");
	}
}
