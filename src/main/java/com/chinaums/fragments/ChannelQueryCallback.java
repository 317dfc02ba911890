/*
 * Passes the raw new-architecture channel reply to the pay activity's handleResponse, with the
 * fragment's ChannelUpdate as the target.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

final class ChannelQueryCallback implements ICallBack {
	final CardPayFragment fragment;

	ChannelQueryCallback(CardPayFragment cardPayFragment) {
		fragment = cardPayFragment;
	}

	@Override
	public final void handleData(byte data[]) {
		fragment.payActivity.handleResponse(data, fragment.channelUpdate);
	}
}
