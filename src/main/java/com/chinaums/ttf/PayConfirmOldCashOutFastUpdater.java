/*
 * Receives the parsed ResponseTtfCashOutFast for ActivityTtfPayConfirmOld through updateUi, after
 * parseEncryptedJson decrypts the raw result. Request failures reported through handleErrorData
 * are toasted as given.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseTtfCashOutFast;

/**
 * Fast cash-out result for the older screen. "0000" shows a toast and finishes through
 * backToTtf. Other codes show errInfo only if present.
 */
final class PayConfirmOldCashOutFastUpdater implements IUpdateData {
    final ActivityTtfPayConfirmOld activity;

    PayConfirmOldCashOutFastUpdater(ActivityTtfPayConfirmOld activityTtfPayConfirmOld) {
        this.activity = activityTtfPayConfirmOld;
    }

    @Override
    public final void handleErrorData(String errorInfo) {
        this.activity.showToast(errorInfo);
    }

    @Override
    public final void updateUi(Object result) {
        ResponseTtfCashOutFast response = new ResponseTtfCashOutFast();
        response.paramJson(BasicActivity.parseEncryptedJson(result));
        // Unlike the newer screen's version, the password is not cleared and a wrong-password
        // errInfo gets no lockout hint.
        if (response.errCode.equals("0000")) {
            this.activity.showToast("转出成功！");
            ActivityTtfPayConfirmOld.backToTtf(this.activity);
        } else if (!TextUtils.isEmpty(response.errInfo)) {
            this.activity.showToast(response.errInfo);
        }
    }
}
