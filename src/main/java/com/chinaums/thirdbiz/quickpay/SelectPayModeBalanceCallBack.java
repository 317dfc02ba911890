/*
 * Relays raw balance reply bytes to the activity's handleResponse together with balanceUpdater,
 * which turns them into the balance label.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

final class SelectPayModeBalanceCallBack implements ICallBack {

    final ActivitySelectPayMode selectActivity;

    SelectPayModeBalanceCallBack(ActivitySelectPayMode activity) {
        selectActivity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        selectActivity.handleResponse(data, selectActivity.balanceUpdater);
    }

}
