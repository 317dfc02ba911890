/*
 * Handles the cash-in result for ActivityTtfPayConfirmOld. Success toasts the fund trade day and
 * the profit start day from the response, then returns through backToTtf.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseTtfCashIn;

final class PayConfirmOldCashInUpdater implements IUpdateData {
    final ActivityTtfPayConfirmOld activity;

    PayConfirmOldCashInUpdater(ActivityTtfPayConfirmOld activityTtfPayConfirmOld) {
        this.activity = activityTtfPayConfirmOld;
    }

    @Override
    public final void handleErrorData(String errorInfo) {
        this.activity.showToast(errorInfo);
    }

    @Override
    public final void updateUi(Object result) {
        ResponseTtfCashIn response = new ResponseTtfCashIn();
        response.paramJson(BasicActivity.parseEncryptedJson(result));
        // This older screen does not clear the password or treat wrong-password text specially.
        // Any failure with a non-empty errInfo is simply toasted, and an empty errInfo shows
        // nothing.
        if (response.errCode.equals("0000")) {
            this.activity.showToast("转入交易时间为：" + response.fundTransDay + "收益开始时间为：" + response.profitDay);
            ActivityTtfPayConfirmOld.backToTtf(this.activity);
        } else if (!TextUtils.isEmpty(response.errInfo)) {
            this.activity.showToast(response.errInfo);
        }
    }
}
