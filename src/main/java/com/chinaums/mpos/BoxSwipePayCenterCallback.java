/*
 * Handles the decoded pay-center reply by parsing the encrypted JSON into ErrorInfo. Only errCode
 * "0000" opens the success dialog; any other code opens the failure dialog with errInfo. Transport
 * errors open the same failure dialog with the error message instead.
 */
package com.chinaums.mpos;

import android.text.TextUtils;

import com.chinaums.thirdbiz.quickpay.model.ErrorInfo;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

final class BoxSwipePayCenterCallback implements IUpdateData {
    final BoxSwipeActivity activity;

    BoxSwipePayCenterCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.callback.IUpdateData
    public final void updateUi(Object data) {
        String str = BasicActivity.parseEncryptedJson(data);
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.parseJson(str);
        // An empty or null errCode fails the isEmpty test first, so it reaches the failure dialog
        // without calling equals on null.
        if (!TextUtils.isEmpty(errorInfo.errCode) && errorInfo.errCode.equals("0000")) {
            this.activity.showPayCenterSuccessDialog(this.activity);
        } else {
            this.activity.showPayCenterFailDialog(this.activity, errorInfo.errInfo);
        }
    }

    @Override // com.welbera.chinaums.common.callback.IUpdateData
    public final void handleErrorData(String errorMsg) {
        this.activity.showPayCenterFailDialog(this.activity, errorMsg);
    }
}
