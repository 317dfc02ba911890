/*
 * Passes raw response bytes to ActivityVAActivePurse.handleResponse with update_Account, the
 * updater that receives this request's result or error.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class PurseResponseCallbackD implements ICallBack {

    final ActivityVAActivePurse purse;

    PurseResponseCallbackD(ActivityVAActivePurse purse) {
        this.purse = purse;
    }

    @Override
    public void handleData(byte[] response) {
        purse.handleResponse(response, purse.update_Account);
    }
}
