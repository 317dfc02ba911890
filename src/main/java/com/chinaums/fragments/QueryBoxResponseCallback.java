/*
 * Passes the raw query reply to the activity's handleResponse together with the fragment's
 * iUpdateQueryBoxAndCardBind handler.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

final class QueryBoxResponseCallback implements ICallBack {
	final FragmentBoxPay owner;

	QueryBoxResponseCallback(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handleData(byte[] data) {
		owner.payActivity.handleResponse(data, owner.iUpdateQueryBoxAndCardBind);//等待查询绑卡结果
	}
}
