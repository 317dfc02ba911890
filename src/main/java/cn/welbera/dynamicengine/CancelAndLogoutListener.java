/*
 * Click handler for a dialog button that cancels its dialog first and then passes the stored
 * activity to the static BizAppJsBridge.pickPhotoForAdvice call.
 */
package cn.welbera.dynamicengine;

import android.app.Dialog;
import android.view.View;

import com.welbera.chinaums.common.ui.BasicActivity;

final class CancelAndLogoutListener implements View.OnClickListener {
	final BizAppJsBridge owner;
	final Dialog dialog;
	final BasicActivity activity;

	CancelAndLogoutListener(BizAppJsBridge bridge, Dialog dialog,
			BasicActivity activity) {
		owner = bridge;
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
		BizAppJsBridge.pickPhotoForAdvice(activity);
	}
}
