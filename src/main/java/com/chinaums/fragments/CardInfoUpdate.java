/*
 * Turns the card-bin lookup reply into the next step. An error becomes a toast. A success is
 * converted to JSON with parseEncryptedJson and passed to toCardPayConfirm as old-architecture
 * data, with newCardPay false.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

/**
 * 解析卡基本信息
 * 
 */
final class CardInfoUpdate implements IUpdateData {
	final CardPayFragment fragment;

	CardInfoUpdate(CardPayFragment cardPayFragment) {
		fragment = cardPayFragment;
	}

	@Override
	public final void handleErrorData(String errorMsg) {
		fragment.payActivity.showToast(errorMsg);
	}

	@Override
	public final void updateUi(Object data) {
		String jsonText = BasicActivity.parseEncryptedJson(data);
		CardPayFragment.toCardPayConfirm(fragment, jsonText, false);
	}
}
