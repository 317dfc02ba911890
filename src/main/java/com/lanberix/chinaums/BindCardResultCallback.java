/*
 * Handles the final bind-card reply. It decrypts the reply and parses it as a TransactionDetail.
 * On code 0000 it shows success, sets RESULT_OK and closes the screen; otherwise it shows the
 * server's errInfo.
 */
package com.lanberix.chinaums;

import android.app.Activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.TransactionDetail;

class BindCardResultCallback implements IUpdateData {

    final ActivityVABindCard bindCard;

    BindCardResultCallback(ActivityVABindCard bindCard) {
        this.bindCard = bindCard;
    }

    @Override
    public void handleErrorData(String errMsg) {
        bindCard.showToast(errMsg);
    }

    @Override
    public void updateUi(Object mData) {

        String textJson = bindCard.parseEncryptedJson(mData);

        // 解析
        TransactionDetail data = new TransactionDetail();
        data.parseJson(textJson);

        // Any code other than 0000 leaves the screen open and shows only errInfo.
        if (data.errCode.equals("0000")) {
            bindCard.showToast("绑卡成功");
            // RESULT_OK tells the launching activity that a card was bound.
            bindCard.setResult(Activity.RESULT_OK);
            bindCard.finish();
        } else {
            bindCard.showToast(data.errInfo);
        }
    }

}
