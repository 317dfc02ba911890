/*
 * Handles the bound-card detail reply. Each returned card becomes a BankCardLimitInfo appended to
 * the fragment's shared cardList, and the list is then redrawn if it has any entries. A failure
 * records an analytics event and still redraws whatever cards were already loaded.
 */
package com.chinaums.fragments;

import android.text.TextUtils;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.BankCardInfo;
import com.welbera.chinaums.user.response.BankCardLimitInfo;
import com.welbera.chinaums.user.response.BindCardListResponse;

class BoundCardInfoListener implements IUpdateData {
    final FragmentAccountPay owner;

    BoundCardInfoListener(FragmentAccountPay fragment) {
        owner = fragment;
    }

    @Override
    public void handleErrorData(String message) {
        EventReporter.onEvent(owner.getActivity(), "bound_card_info_failed");
        if ((owner.cardList != null) && (owner.cardList.size() > 0)) {
            owner.refreshCardList();
        }
    }

    @Override
    public void updateUi(Object bean) {
        String jsonStr = BasicActivity.parseEncryptedJson(bean);
        BindCardListResponse response = new BindCardListResponse();
        response.parseResponse(jsonStr);
        // All four checks must pass. An error code other than "0000", or an empty card set, adds
        // nothing but still reaches the refresh below.
        if (!TextUtils.isEmpty(response.errorCode) && response.errorCode.equals("0000")
                && response.boundCards != null && response.boundCards.size() > 0) {
            for (BankCardInfo card : response.boundCards) {
                BankCardLimitInfo limit = new BankCardLimitInfo();
                // The card number goes into the cardPhone field of the limit record.
                limit.cardPhone = card.bankCardNo;
                limit.bankCode = card.bankCode;
                limit.bankName = card.bankName;
                limit.debitCreditFlag = card.debitCreditFlag;
                owner.cardList.add(limit);
            }
        }
        if ((owner.cardList != null) && (owner.cardList.size() > 0))
            owner.refreshCardList();
    }
}
