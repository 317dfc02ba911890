/*
 * Button click listener whose only action is cancelling the dialog it was constructed with.
 */
package cn.welbera.dynamicengine;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	final BizAppJsBridge owner;
	final Dialog dialog;

	DismissDialogListener(BizAppJsBridge bridge, Dialog dialog) {
		owner = bridge;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
	}
}
