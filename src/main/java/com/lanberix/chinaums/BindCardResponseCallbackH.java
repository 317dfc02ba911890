/*
 * Passes raw response bytes to ActivityVABindCard.handleResponse together with ilifeUpdater, the
 * updater that receives this request's parsed result or error.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class BindCardResponseCallbackH implements ICallBack {

    final ActivityVABindCard bindCard;

    BindCardResponseCallbackH(ActivityVABindCard bindCard) {
        this.bindCard = bindCard;
    }

    @Override
    public void handleData(byte[] response) {
        bindCard.handleResponse(response, bindCard.ilifeUpdater);
    }
}
