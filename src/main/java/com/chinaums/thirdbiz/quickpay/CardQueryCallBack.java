/*
 * Relays raw bound-card reply bytes to the activity's handleResponse together with cardUpdater,
 * which applies them to the card list.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

final class CardQueryCallBack implements ICallBack {

    final ActivitySelectPayMode selectActivity;

    CardQueryCallBack(ActivitySelectPayMode activity) {
        selectActivity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        selectActivity.handleResponse(data, selectActivity.cardUpdater);
    }

}
