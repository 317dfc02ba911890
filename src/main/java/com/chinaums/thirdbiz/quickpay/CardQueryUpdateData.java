/*
 * Applies a bound-card query reply to the select screen. updateUi decodes and parses the reply
 * into ResponseVAQueryCard; on success it swaps the cards into the activity and its adapter.
 * Request errors and rejected replies end as toasts.
 */
package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseVAQueryCard;

final class CardQueryUpdateData implements IUpdateData {

    final ActivitySelectPayMode selectActivity;

    CardQueryUpdateData(ActivitySelectPayMode activity) {
        selectActivity = activity;
    }

    @Override
    public void handleErrorData(String err) {
        selectActivity.showToast(err);
    }

    @Override
    public void updateUi(Object data) {
        String textJson = BasicActivity.parseEncryptedJson(data);
        ResponseVAQueryCard cardQuery = new ResponseVAQueryCard();
        cardQuery.paramJson(textJson);
        // Only errCode "0000" counts as success. Any other code, or an empty one, shows errInfo if
        // that is non-empty and otherwise does nothing.
        if (!TextUtils.isEmpty(cardQuery.errCode) && cardQuery.errCode.equals("0000")) {
            // A successful reply with a null or empty list leaves the rows already shown in place.
            if (cardQuery.items != null && cardQuery.items.size() > 0) {
                selectActivity.bindCards = cardQuery.items;
                selectActivity.cardAdapter.setCards(selectActivity.bindCards);
                selectActivity.cardAdapter.notifyDataSetChanged();
            }
        } else {
            if (!TextUtils.isEmpty(cardQuery.errInfo)) {
                selectActivity.showToast(cardQuery.errInfo);
            }
        }
    }
}
