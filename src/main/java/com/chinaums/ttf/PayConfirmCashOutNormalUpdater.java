/*
 * Handles the normal cash-out result on ActivityTtfPayConfirm. Success toasts the trade day and
 * the expected arrival day from the response, then returns through backToTtf.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseTtfCashOutNormal;

final class PayConfirmCashOutNormalUpdater implements IUpdateData {
    final ActivityTtfPayConfirm activity;

    PayConfirmCashOutNormalUpdater(ActivityTtfPayConfirm activityTtfPayConfirm) {
        this.activity = activityTtfPayConfirm;
    }

    @Override
    public final void handleErrorData(String errorInfo) {
        this.activity.showToast(errorInfo);
    }

    @Override
    public final void updateUi(Object result) {
        ResponseTtfCashOutNormal response = new ResponseTtfCashOutNormal();
        response.paramJson(BasicActivity.parseEncryptedJson(result));
        // Unlike the fast cash-out updater, clearPassword is not called up front. Only the
        // wrong-password branch touches it, by sending message 0 to the activity's handler.
        if (response.errCode.equals("0000")) {
            // Both days are concatenated as they are, so a null field prints as "null".
            this.activity.showToast("交易时间为：" + response.fundTransDay + ",预计到账时间为：" + response.nextFundTransDay);
            ActivityTtfPayConfirm.backToTtf(this.activity);
        } else if (!TextUtils.isEmpty(response.errInfo)) {
            if (response.errInfo.contains("密码输入错误")) {
                this.activity.handler.sendEmptyMessage(0);
                Common.showHintDialog(this.activity, "密码错误", "密码输错5次后将被锁定，半小时后解锁。");
                return;
            }
            // A non-"0000" code with an empty errInfo shows nothing.
            this.activity.showToast(response.errInfo);
        }
    }
}
