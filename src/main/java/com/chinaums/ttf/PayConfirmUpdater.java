/*
 * Handles the trade-confirmation response on ActivityTtfPayConfirmOld. On "0000" it toasts the
 * trade day and the expected arrival day taken from the response, then returns through backToTtf.
 * For any other code it toasts errInfo when errInfo has text.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseTtfCashOutNormal;

/**
 * 确认交易更新UI
 */
final class PayConfirmUpdater implements IUpdateData {

    final ActivityTtfPayConfirmOld payConfirm;

    PayConfirmUpdater(ActivityTtfPayConfirmOld payConfirm) {
        this.payConfirm = payConfirm;
    }

    public final void handleErrorData(String errCode) {
        payConfirm.showToast(errCode);
    }

    public final void updateUi(Object arg0) {
        String responseJson = BasicActivity.parseEncryptedJson(arg0);
        ResponseTtfCashOutNormal response = new ResponseTtfCashOutNormal();
        response.paramJson(responseJson);

        if (response.errCode.equals("0000")) {
            String fundTransTime = response.fundTransDay;
            String getBackTime = response.nextFundTransDay;
            // Both day values are joined into the toast text as they arrive; a null value appears
            // as the text "null" because of Java string concatenation.
            payConfirm.showToast("交易时间为：" + fundTransTime + ",预计到账时间为：" + getBackTime);
            ActivityTtfPayConfirmOld.backToTtf(payConfirm);
        } else {
            String errInfo = response.errInfo;
            if (!TextUtils.isEmpty(errInfo)) {
                payConfirm.showToast(errInfo);
            }
        }
    }
}
