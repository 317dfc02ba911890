/*
 * Handles the fast cash-out result on ActivityTtfPayConfirm. The encrypted JSON is parsed into
 * ResponseTtfCashOutFast, and the password is cleared before errCode is checked. "0000" toasts
 * success and leaves through backToTtf.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseTtfCashOutFast;

final class PayConfirmCashOutFastUpdater implements IUpdateData {
    final ActivityTtfPayConfirm activity;

    PayConfirmCashOutFastUpdater(ActivityTtfPayConfirm activityTtfPayConfirm) {
        this.activity = activityTtfPayConfirm;
    }

    @Override
    public final void handleErrorData(String errorInfo) {
        this.activity.showToast(errorInfo);
    }

    @Override
    public final void updateUi(Object result) {
        ResponseTtfCashOutFast response = new ResponseTtfCashOutFast();
        response.paramJson(BasicActivity.parseEncryptedJson(result));
        this.activity.clearPassword();
        if (response.errCode.equals("0000")) {
            this.activity.showToast("转出成功！");
            ActivityTtfPayConfirm.backToTtf(this.activity);
        } else if (!TextUtils.isEmpty(response.errInfo)) {
            // A wrong-password errInfo sends message 0 to the activity's handler and shows a
            // lockout hint in place of the toast. Any other non-empty errInfo is toasted.
            if (response.errInfo.contains("密码输入错误")) {
                this.activity.handler.sendEmptyMessage(0);
                Common.showHintDialog(this.activity, "密码错误", "密码输错5次后将被锁定，半小时后解锁。");
                return;
            }
            this.activity.showToast(response.errInfo);
        }
    }
}
