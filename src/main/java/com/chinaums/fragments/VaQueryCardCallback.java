/*
 * Takes the card list from the card-query response into the fragment's boundCards and rebuilds the
 * card labels; an error only shows a toast.
 */
package com.chinaums.fragments;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseVAQueryCard;

final class VaQueryCardCallback implements IUpdateData {
	final AccountPayFragment fragment;

	VaQueryCardCallback(AccountPayFragment accountPayFragment) {
		fragment = accountPayFragment;
	}

	@Override
	public final void handleErrorData(String message) {
		fragment.payActivity.showToast(message);
	}

	@Override
	public final void updateUi(Object data) {
		String str = BasicActivity.parseEncryptedJson(data);
		ResponseVAQueryCard card = new ResponseVAQueryCard();
		card.paramJson(str);
		if ((!TextUtils.isEmpty(card.errCode))
				&& (card.errCode.equals("0000"))) {
			// The list reference is replaced only when items is non-empty. An empty reply keeps
			// the old boundCards, and the labels are rebuilt from it anyway.
			if ((card.items != null)
					&& (card.items.size() > 0)) {
				fragment.boundCards = card.items;
			}
			AccountPayFragment.buildCardLabels(fragment);
		}
	}
}
