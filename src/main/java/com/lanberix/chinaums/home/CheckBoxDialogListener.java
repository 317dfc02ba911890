/*
 * Confirm handler for exiting the app. If the dialog's checkbox exists and is ticked, it first
 * empties the app's base storage directory. It then sets the app state to 1 and exits through
 * MyApplication.
 */
package com.lanberix.chinaums.home;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import cn.welbera.util.FileIoTool;

class CheckBoxDialogListener implements DialogInterface.OnClickListener {

	private final CheckBox checkBox;

	final ActivityHome home;

	CheckBoxDialogListener(ActivityHome home, final CheckBox checkBox) {
		this.home = home;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// A failure while clearing is only printed, so the exit still goes ahead.
		try {
			// 清除业务包缓存
			if (null != this.checkBox) {
				if (this.checkBox.isChecked()) {
					FileIoTool.clearDirectory(FileIoTool.getBasePath(home.getApplicationContext()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs whether clearing was skipped, succeeded or failed.
		Common.appState = 1;
		MyApplication.getInstance(home.getApplicationContext()).exit(home);
	}
}
