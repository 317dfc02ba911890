/*
 * Takes the timestamp reply of the wallet activation, encrypts the pay password and its
 * confirmation with it, and then requests card info. The parsed value is stored in cardNo, and the
 * two encrypted results go to mobileNo and userName.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class PurseBalanceCallback implements IUpdateData {

    final ActivityVAActivePurse purse;

    PurseBalanceCallback(ActivityVAActivePurse purse) {
        this.purse = purse;
    }

    @Override
    public void handleErrorData(String errMsg) {
        purse.showToast(errMsg);
        // On error the screen is left, so loadCardInfo is never reached.
        purse.onBackPressed();
    }

    @Override
    public void updateUi(Object mData) {

        byte[] data = ByteUtils.readLengthPrefixed((ByteBuffer) mData);
        String textJson = null;
        try {
            textJson = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {}

        ResultInfo resultInfo = ResponseParser.parseTimestamp(textJson);
        purse.cardNo = resultInfo.value;
        // appId holds the account code that PurseInfoCallback stores. With 5501 the factor is
        // 25501, and both inputs use the same factor.
        purse.payPwdInput.setCalcFactor("2" + purse.appId);
        purse.mobileNo = purse.payPwdInput.getEncryptedValue(purse.cardNo);

        purse.payPwdConfirmInput.setCalcFactor("2" + purse.appId);
        purse.userName = purse.payPwdConfirmInput.getEncryptedValue(purse.cardNo);
        // Called only after both encrypted values are stored.
        purse.loadCardInfo();
    }

}
