/*
 * Passes raw response bytes to ActivityVABindCard.handleResponse together with smsUpdater, the
 * updater that receives this request's parsed result or error.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class BindCardResponseCallbackB implements ICallBack {

    final ActivityVABindCard bindCard;

    BindCardResponseCallbackB(ActivityVABindCard bindCard) {
        this.bindCard = bindCard;
    }

    @Override
    public void handleData(byte[] response) {
        bindCard.handleResponse(response, bindCard.smsUpdater);
    }
}
