package cn.welbera.dynamicengine;

import android.app.Dialog;
import android.view.View;

import com.welbera.chinaums.common.util.HandleDialogData;

final class DialogDataClickListener implements View.OnClickListener {
	final BizAppJsBridge owner;
	final Dialog dialog;
	final HandleDialogData data;

	DialogDataClickListener(BizAppJsBridge bridge, Dialog dialog,
			HandleDialogData data) {
		owner = bridge;
		this.dialog = dialog;
		this.data = data;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
		if (data != null) {
			data.handle();
		}
	}
}
