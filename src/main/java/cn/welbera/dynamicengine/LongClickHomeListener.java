/*
 * Long-press handler that returns home. When the screen was opened from the content tab, it uses
 * the owner's backToHomeActivity. Otherwise it sets result 9002 if the caller expects a result,
 * starts ContentTab and finishes the current screen.
 */
package cn.welbera.dynamicengine;

import android.content.Intent;
import android.view.View;

import com.lanberix.chinaums.ContentTab;

/**
 * 长按返回首页
 */		
final class LongClickHomeListener implements View.OnLongClickListener {
	final WebViewCommon owner;

	LongClickHomeListener(WebViewCommon webViewCommon) {
		this.owner = webViewCommon;
	}

	public final boolean onLongClick(View v) {

		if (this.owner.fromContentTab) {
			this.owner.backToHomeActivity();
		} else {
			if (this.owner.isResult)
			{
				this.owner.setResult(9002);
			}
			Intent i = new Intent(this.owner.activity, ContentTab.class);
			this.owner.startActivity(i);
			this.owner.finish();
		}

		// Returning true consumes the long press.
		return true;
	}
}
