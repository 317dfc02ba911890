/*
 * Handles the bank-card query reply. An error is shown in the activity's dialog. A reply is parsed
 * into the fragment's responsequery, its card list is published to the shared Common.mBankDetails,
 * and then checkCardBind decides the next step.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseParser;

import java.util.ArrayList;

class QueryResponseCallback implements IUpdateData {
    final FragmentBoxPay pay;

    QueryResponseCallback(final FragmentBoxPay pay) {
        this.pay = pay;
    }

    @Override
    public void handleErrorData(final String message) {
        this.pay.payActivity.showDialog(message);
    }

    @Override
    public void updateUi(final Object data) {
        String json = BasicActivity.parseEncryptedJson(data);
        // Stored on the fragment because BankCardBindCallback later reads idNo and name from it.
        this.pay.responsequery = ResponseParser.parseBankCardQuery(json);
        // A null card list becomes an empty one, so Common.mBankDetails is never null after this.
        if(this.pay.responsequery.cards == null) {
            Common.mBankDetails = new ArrayList<>();
        }
        else {
            // The parsed list itself is shared, so later additions to Common.mBankDetails also
            // change responsequery.cards.
            Common.mBankDetails = this.pay.responsequery.cards;
        }

        // Runs only after the shared list is set, so the check sees this reply's cards.
        this.pay.checkCardBind();
    }
}
