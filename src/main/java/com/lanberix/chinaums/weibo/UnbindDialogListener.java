/*
 * Acts on a dialog button according to the action it was created with.
 */
package com.lanberix.chinaums.weibo;

import android.content.DialogInterface;
import android.view.View;

class UnbindDialogListener implements DialogInterface.OnClickListener {
	private final int action;
	final ShareManager shareManager;

	UnbindDialogListener(ShareManager shareManager, int action) {
		this.shareManager = shareManager;
		this.action = action;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		switch (action) {
			// Action 1 and any unknown value leave everything as it is. Action 2 clears the
			// Tencent Weibo tokens and hides the logout view.
			case 1:
				break;
			case 2:
				// Removes the Tencent Weibo authorization
				TecentTokenManager.clearAll(shareManager.mContext);
				shareManager.logoutTecent.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
}
