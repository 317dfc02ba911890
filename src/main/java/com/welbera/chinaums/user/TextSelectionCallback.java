package com.welbera.chinaums.user;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * 金额输入框的文本选择菜单：不弹出复制、粘贴菜单，金额只能逐字输入
 */
final class TextSelectionCallback implements ActionMode.Callback {
	final ActivityRepayWaring self;

	TextSelectionCallback(ActivityRepayWaring activity) {
		self = activity;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
