/*
 * Passes the raw card-bind reply to the activity's handleResponse together with the fragment's
 * iUpdateDataBoxAndCardBind handler.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

final class UpdateBoxCardBindCallback implements ICallBack {
	final FragmentBoxPay owner;

	UpdateBoxCardBindCallback(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handleData(byte[] data) {
		owner.payActivity.handleResponse(data, owner.iUpdateDataBoxAndCardBind);// 绑卡status
	}
}
