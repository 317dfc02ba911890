/*
 * Turns a bound-card list response into card items for the fragment. Each converted item is
 * appended to the fragment's boundCards list, which VaQueryCardCallback also writes.
 * buildCardLabels then rebuilds the labels from the whole list. Both the success path and the
 * error path rebuild the labels when the list already has entries, so a failed call still shows
 * the cards already known.
 */
package com.chinaums.fragments;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.IResponseBindCardItem;
import com.welbera.chinaums.user.response.IResponsePOSPassportCardBoundItem;
import com.welbera.chinaums.user.response.ResponsePOSPassportCardBoundList;

import com.analytics.agent.EventReporter;

import java.util.Iterator;

final class BoundCardListCallback implements IUpdateData {
	final AccountPayFragment fragment;

	BoundCardListCallback(AccountPayFragment accountPayFragment) {
		fragment = accountPayFragment;
	}

	@Override
	public final void handleErrorData(String message) {
		EventReporter.onEvent(fragment.getActivity(), "bound_card_info_failed");
		// Labels are built only from a non-null, non-empty list, so with nothing cached an error
		// leaves the display as it is.
		if (fragment.boundCards != null) {
			if (fragment.boundCards.size() > 0) {
				AccountPayFragment.buildCardLabels(fragment);
			}
		}
	}

	@Override
	public final void updateUi(Object data) {
		String json = BasicActivity.parseEncryptedJson(data);
		ResponsePOSPassportCardBoundList list = new ResponsePOSPassportCardBoundList();
		list.paramJson(json);
		// Items are copied only when errCode is exactly "0000" and the item list is non-empty; any
		// other reply goes straight to the label step.
		if ((!TextUtils.isEmpty(list.errCode)) && (list.errCode.equals("0000"))
				&& (list.items != null) && (list.items.size() > 0)) {
			Iterator<IResponsePOSPassportCardBoundItem> iterator = list.items.iterator();
			while (iterator.hasNext()) {
				IResponsePOSPassportCardBoundItem boundItem = iterator.next();
				IResponseBindCardItem cardItem = new IResponseBindCardItem();
				cardItem.bankCardNo = boundItem.BankCardNo;
				cardItem.bankCode = boundItem.BankCode;
				cardItem.bankName = boundItem.BankName;
				cardItem.debitCreditFlag = boundItem.DebitCreditFlag;
				// The card is appended without clearing the list, so cards already in boundCards
				// stay and a repeated response adds its items again.
				fragment.boundCards.add(cardItem);
			}
		}
		if (fragment.boundCards != null) {
			if (fragment.boundCards.size() > 0) {
				AccountPayFragment.buildCardLabels(fragment);
			}
		}
	}
}
