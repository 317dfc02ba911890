/*
 * Handles the pay-status check that comes before the real payment. Only errCode "0000" moves on to
 * requestRealPay, with the loading indicator still shown. Any error or other code cancels loading
 * and shows the failure dialog, so the real payment request is never sent.
 */
package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import com.chinaums.thirdbiz.quickpay.response.ErrorResult;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

final class PayStatusCallback implements IUpdateData {
    
    final ActivityPayDialog dialog;
    
    PayStatusCallback(final ActivityPayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void handleErrorData(String errorData) {
        Common.cancelLoading();
        ActivityPayDialog.showPayFailDialog(dialog, dialog, errorData);
    }
    
    @Override
    public void updateUi(Object responseData) {
        String data = BasicActivity.parseEncryptedJson(responseData);
        ErrorResult errorInfo = new ErrorResult();
        errorInfo.parseJson(data);

        if (!TextUtils.isEmpty(errorInfo.errCode) && 
                errorInfo.errCode.equals("0000")) {
            // Loading is left showing so it spans the request that follows.
            ActivityPayDialog.requestRealPay(dialog);
        } else {
            Common.cancelLoading();
            String
                errorInfo2 = errorInfo.errInfo;
            ActivityPayDialog.showPayFailDialog(dialog, dialog, errorInfo2);
        }
    }
}
