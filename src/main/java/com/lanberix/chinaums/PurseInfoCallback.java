/*
 * Handles the account-open reply. On code 0000 it stores the returned account code in purse.appId
 * and in the global UserInfo, sets the account state to 2 and then calls loadIlifeInfo.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.AcctTransactionResponse;

class PurseInfoCallback implements IUpdateData {

    final ActivityVAActivePurse purse;

    PurseInfoCallback(ActivityVAActivePurse purse) {
        this.purse = purse;
    }

    @Override
    public void handleErrorData(String errMsg) {
        purse.showToast(errMsg);
    }

    @Override
    public void updateUi(Object mData) {
        String textJson = ActivityVAActivePurse.parseEncryptedJson(mData);

        AcctTransactionResponse response = new AcctTransactionResponse();
        response.parseJson(textJson);

        // Any other code, null included, is dropped without a message and the flow stops here.
        if ("0000".equals(response.errCode)) {
            purse.appId = response.acctCode;
            UserInfo.ACCOUNTNO = response.acctCode;
            UserInfo.ACCOUNTSTAT = "2";

            purse.loadIlifeInfo();
        }
    }
}
