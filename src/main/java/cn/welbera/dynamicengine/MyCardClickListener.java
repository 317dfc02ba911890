/*
 * Click listener that records a tap event and then opens the card wallet screen from the owning
 * web activity.
 */
package cn.welbera.dynamicengine;

import android.content.Intent;
import android.view.View;

import com.lanberix.chinaums.ActivityMyCard;
import com.welbera.chinaums.common.util.Common;

/**
 * 点击我的卡包
 */
final class MyCardClickListener implements View.OnClickListener {
	final WebViewCommon owner;

	MyCardClickListener(WebViewCommon webViewCommon) {
		this.owner = webViewCommon;
	}

	public final void onClick(View v) {
		Intent i = new Intent(this.owner.activity, ActivityMyCard.class);

		// The event is recorded before the screen opens, with no extra parameters.
		Common.onEvent(this.owner.mContext, "mybank_home_click", null);

		this.owner.startActivity(i);
	}
}
