/*
 * A dialog action that shows a loading indicator and then starts the real-name query for the
 * current UserInfo.USER_NAME.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

final class LoadingUserDialogHandler implements HandleDialogData {
	final AccountPayFragment fragment;

	LoadingUserDialogHandler(AccountPayFragment accountPayFragment) {
		this.fragment = accountPayFragment;
	}

	@Override
	public final void handle() {
		// The indicator is shown before queryRealNameResult is called; Common.cancelLoading, as
		// used in LoadingResponseCallback, closes it.
		Common.showLoading(this.fragment.getActivity());
		AccountPayFragment.queryRealNameResult(this.fragment, UserInfo.USER_NAME);
	}
}
