/*
 * Handles the card-list reply for FragmentCardPay. An error shows a toast through the host
 * activity. On success the encrypted JSON is decoded and parsed, then fragment.cardItems is
 * cleared and refilled with cards unique by card number plus reserved mobile.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.AuthPayCardItem;
import com.welbera.chinaums.user.response.CardListHolder;
import com.welbera.chinaums.user.response.ResponseParser;

import de.akquinet.android.androlog.Log;

/**
 * 获取银行卡信息回调
 */
class GetCardInfoCallback implements IUpdateData {
	final FragmentCardPay fragment;

	GetCardInfoCallback(FragmentCardPay fragment){
		this.fragment = fragment;
	}
	@Override
	public void handleErrorData(String errorText) {
		LogUtil.log("In IUpdateData GetCardInfo handleErrorData()");
		fragment.payActivity.showToast(errorText);
	}

	@Override
	public void updateUi(Object object) {
		LogUtil.log("In IUpdateData GetCardInfo updateUi()");
		String textJson = BasicActivity.parseEncryptedJson(object);
		Log.d("FragmentCardPay",
				"IUpdateData historyDataUpdata updateUi,textJson received");
		CardListHolder holder = ResponseParser
				.parseAuthPayCard(textJson);
		fragment.cardItems.clear();
		// cardItems is cleared before these checks, so a null, failed or empty reply leaves it
		// empty.
		if (holder == null || holder.items == null) {
			return;
		}
		if (!holder.success || holder.items.isEmpty()) {
			return;
		}

		StringBuffer cardInfoSb = new StringBuffer("");

		// 按卡号和手机号去重
		String names = cardInfoSb.toString();
		if (holder.items.size() > 0) {
			names += holder.items.get(0).cardNumber + holder.items.get(0).obligateMobile + "&";
			fragment.cardItems.add(holder.items.get(0));
		}
		for (AuthPayCardItem card : holder.items) {
			if (names.contains(card.cardNumber + card.obligateMobile)) {
				continue;
			}
			fragment.cardItems.add(card);
			names += card.cardNumber + card.obligateMobile + "&";
		}
		
	}
}
