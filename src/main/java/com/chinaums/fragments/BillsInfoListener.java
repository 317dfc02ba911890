/*
 * Handles the account balance reply. On errCode "0000" it stores the balance on the fragment and
 * rebuilds the card adapter. Error replies get no handling.
 */
package com.chinaums.fragments;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.AccountBalance;

class BillsInfoListener implements IUpdateData {
    final FragmentAccountPay owner;

    BillsInfoListener(FragmentAccountPay fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void handleErrorData(String bean) {

    }

    @Override
    public void updateUi(Object bean) {
        String resault = BasicActivity.parseEncryptedJson(bean);
        AccountBalance info = new AccountBalance();
        info.parseJson(resault);
        String balanceCode = info.errCode;
        if ((!(TextUtils.isEmpty(balanceCode)))
                && (balanceCode.equals("0000"))) {
            // CardListAdapter reads owner.accountBalance for its balance row, so the balance is
            // stored before bindCardAdapter runs.
            this.owner.accountBalance = info.acctBalance;
            this.owner.bindCardAdapter();
        }
    }
}
