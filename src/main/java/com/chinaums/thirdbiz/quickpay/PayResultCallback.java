package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import com.chinaums.thirdbiz.quickpay.model.ErrorInfo;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

/**
 * Final pay-result check. "0000" hands over to onPayResultSuccess. Anything else, including a
 * missing errCode, dismisses progress and shows errInfo.
 */
final class PayResultCallback implements IUpdateData {
    
    final ActivityPayDialog dialog;
    
    PayResultCallback(final ActivityPayDialog dialog) {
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

        if (!TextUtils.isEmpty(errorInfo.errCode) && 
                errorInfo.errCode.equals("0000")) {
            // Progress is not dismissed on this path.
            ActivityPayDialog.onPayResultSuccess(dialog, dialog);
        } else {
            ActivityPayDialog.dismissProgress(dialog);
            String
                errorInfo2 = errorInfo.errInfo;
            ActivityPayDialog.showErrorDialog(dialog, dialog, errorInfo2);
        }
    }
}
