/*
 * Handles the final payment reply. Errors and non-"0000" codes dismiss the loading indicator and
 * show the failure dialog with the message, while "0000" shows the success dialog.
 */
package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import com.chinaums.thirdbiz.quickpay.response.ErrorResult;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

final class PayResultCallback implements IUpdateData {
    
    final ActivityPayDialog dialog;
    
    PayResultCallback(final ActivityPayDialog dialog) {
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
            // Loading is not cancelled on this path, unlike both failure paths.
            ActivityPayDialog.showPaySuccessDialog(dialog, dialog);
        } else {
            Common.cancelLoading();
            String
                errorInfo2 = errorInfo.errInfo;
            // errInfo is passed on unchanged, whatever value the parsed reply gave it.
            ActivityPayDialog.showPayFailDialog(dialog, dialog, errorInfo2);
        }
    }
}
