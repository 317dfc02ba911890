/*
 * Stores the tapped list entry's index in the owner's selectedIndex; the confirm listeners read it
 * later to pick the phone number.
 */
package cn.welbera.dynamicengine;

import android.content.DialogInterface;

/**
 * 电话点击事件
 */		
final class ItemSelectListener implements DialogInterface.OnClickListener {
	final WebViewCommon owner;

	ItemSelectListener(WebViewCommon webViewCommon) {
		this.owner = webViewCommon;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.owner.selectedIndex = which;
	}
}
