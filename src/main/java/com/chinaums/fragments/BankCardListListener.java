/*
 * Handles the bound-card list reply for FragmentAccountPay. An error becomes a toast. A success
 * reply replaces the fragment's card list and asks the fragment to redraw it.
 */
package com.chinaums.fragments;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.BindCardListResponse2;

import de.akquinet.android.androlog.Log;

class BankCardListListener implements IUpdateData {
    final FragmentAccountPay owner;

    BankCardListListener(FragmentAccountPay fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void handleErrorData(String bean) {
        this.owner.payActivity.showToast(bean);
    }

    @Override
    public void updateUi(Object bean) {
        // The reply object is first decoded to JSON text, then parsed into a BindCardListResponse.
        String resault = BasicActivity.parseEncryptedJson(bean);
        BindCardListResponse2 info = new BindCardListResponse2();
        info.parseJson(resault);

        Log.d("textJson==========> received");
        String balanceCode = info.errCode;
        if ((!(TextUtils.isEmpty(balanceCode)))
                && (balanceCode.equals("0000"))) {
            // An empty or missing card set keeps the previous list, but the fragment still
            // refreshes on any "0000" reply.
            if ((info.bindCards != null) && (info.bindCards.size() > 0)) {
                this.owner.cardList = info.bindCards;
            }
            this.owner.refreshCardList();
        }
    }
}
