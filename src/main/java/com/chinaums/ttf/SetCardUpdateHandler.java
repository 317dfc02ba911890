/*
 * Loads the user's bank cards into the card-selection screen. It decrypts and parses the reply,
 * keeps the card list on the activity, and either shows the list through a new CardListAdapter or
 * hides it when there are no cards.
 */
package com.chinaums.ttf;

import android.text.TextUtils;
import android.view.View;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.FundDetailListResponse;

class SetCardUpdateHandler implements IUpdateData {

    final ActivityTtfSetCard activity;

    SetCardUpdateHandler(ActivityTtfSetCard action) {
        this.activity = action;
    }

    @Override
    public void handleErrorData(String respCode) {
        activity.showToast(respCode);
    }

    @Override
    public void updateUi(Object obj) {
        final String plain = ActivityTtfSetCard.parseEncryptedJson(obj);
        FundDetailListResponse response = new FundDetailListResponse();
        response.parseResponse(plain);
        if (response.errorCode.equals("0000")) {
            // The list is stored even when it is null or empty, so bankCards on the activity
            // always reflects the latest reply.
            activity.bankCards = response.details;
            // Building CardListAdapter also writes the bound card's selection into the activity's
            // checkedMap, so this must happen before any row is drawn.
            if ((activity.bankCards != null) && (activity.bankCards.size() > 0)) {
                CardListAdapter adapter = new CardListAdapter(
                        activity, activity, activity.bankCards);
                activity.cardListView.setAdapter(adapter);
                activity.cardListLayout.setVisibility(View.VISIBLE);
            } else {
                activity.cardListLayout.setVisibility(View.GONE);
            }
        } else // 银行卡信息请求失败
        {
            // On failure the server message is shown only if it is non-empty. The card list's
            // visibility is left as it was.
            String errorMsg = response.errorInfo;
            if (!TextUtils.isEmpty(errorMsg)) {
                activity.showToast(errorMsg);
            }
        }
    }

}
