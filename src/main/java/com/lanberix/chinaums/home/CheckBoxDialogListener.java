package com.lanberix.chinaums.home;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.CommonUtil;
import cn.welbera.util.FileIOTool;

class CheckBoxDialogListener implements DialogInterface.OnClickListener {

	private final CheckBox checkBox;

	final ActivityHome home;

	CheckBoxDialogListener(ActivityHome home, final CheckBox checkBox) {
		this.home = home;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		try {
			// 清除业务包缓存
			if (null != this.checkBox) {
				if (this.checkBox.isChecked()) {
					FileIOTool.deleteDirectoryContents(FileIOTool.getBasePath(home.getApplicationContext()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		CommonUtil.loadingCounter = 1;
		MyApplication.from(home.getApplicationContext()).exitApp(home);
	}
}
