/*
 * Starts the add-card screen once the permission check succeeds, passing the fragment's cardGroup
 * as "pageFrom"; a cancelled check does nothing.
 */
package com.chinaums.fragments;

import android.content.Intent;

import com.lanberix.chinaums.MyCardAddCardActivity;
import com.welbera.chinaums.common.ui.IBizAppPermissionCallback;

/**
 * 添加银行卡权限回调
 */
final class AddCardPermissionCallback implements IBizAppPermissionCallback {
	final AccountPayFragment fragment;

	AddCardPermissionCallback(AccountPayFragment accountPayFragment) {
		this.fragment = accountPayFragment;
	}

	@Override
	public final void handleSuccess() {
		Intent intent = new Intent(this.fragment.getActivity(), MyCardAddCardActivity.class);
		intent.putExtra("pageFrom", this.fragment.cardGroup);
		// The screen is started from the fragment, so request code 1 comes back to the fragment's
		// own onActivityResult.
		this.fragment.startActivityForResult(intent, 1);
	}

	@Override
	public final void handleCancel() {
	}
}
