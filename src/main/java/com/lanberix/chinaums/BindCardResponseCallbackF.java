/*
 * Passes raw response bytes to ActivityVABindCard.handleResponse together with bindUpdater, the
 * updater that receives this request's parsed result or error.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class BindCardResponseCallbackF implements ICallBack {

    final ActivityVABindCard bindCard;

    BindCardResponseCallbackF(ActivityVABindCard bindCard) {
        this.bindCard = bindCard;
    }

    @Override
    public void handleData(byte[] response) {
        bindCard.handleResponse(response, bindCard.bindUpdater);
    }

}
