package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import com.chinaums.thirdbiz.quickpay.model.ErrorInfo;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

/**
 * Checks a status reply. "0000" moves on to startPayFlow with progress still showing. Anything
 * else dismisses progress and shows errInfo.
 */
final class PayStatusCallback implements IUpdateData {
    
    final ActivityPayDialog dialog;
    
    PayStatusCallback(final ActivityPayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void handleErrorData(String errorData) {
        ActivityPayDialog.dismissProgress(dialog);
        ActivityPayDialog.showErrorDialog(dialog, dialog, errorData);
    }
    
    @Override
    public void updateUi(Object responseData) {
        String data = BasicActivity.parseEncryptedJson(responseData);
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.parseJson(data);

        // A missing errCode counts as failure.
        if (!TextUtils.isEmpty(errorInfo.errCode) && 
                errorInfo.errCode.equals("0000")) {
            ActivityPayDialog.startPayFlow(dialog);
        } else {
            ActivityPayDialog.dismissProgress(dialog);
            String
                errorInfo2 = errorInfo.errInfo;
            ActivityPayDialog.showErrorDialog(dialog, dialog, errorInfo2);
        }
    }
}
