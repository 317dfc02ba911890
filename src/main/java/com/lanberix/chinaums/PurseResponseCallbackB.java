/*
 * Passes raw response bytes to ActivityVAActivePurse.handleResponse together with
 * iSetQuesAnswUpdateData, the updater that receives this request's result or error.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class PurseResponseCallbackB implements ICallBack {

    final ActivityVAActivePurse purse;

    PurseResponseCallbackB(ActivityVAActivePurse purse) {
        this.purse = purse;
    }

    @Override
    public void handleData(byte[] response) {
        purse.handleResponse(response, purse.iSetQuesAnswUpdateData);
    }
}
