/*
 * Reacts to the cash-in result on ActivityTtfPayConfirm. updateUi parses the encrypted JSON into a
 * ResponseTtfCashIn and clears the entered password before looking at errCode, so the password is
 * emptied whatever the code is. Success opens ActivityTtfResult with profitDate and transAmt taken
 * from the activity.
 */
package com.chinaums.ttf;

import android.content.Intent;
import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseTtfCashIn;

final class CashInUpdater implements IUpdateData {
    final ActivityTtfPayConfirm activity;

    CashInUpdater(ActivityTtfPayConfirm activityTtfPayConfirm) {
        this.activity = activityTtfPayConfirm;
    }

    @Override
    public final void handleErrorData(String errorInfo) {
        this.activity.showToast(errorInfo);
    }

    @Override
    public final void updateUi(Object result) {
        ResponseTtfCashIn response = new ResponseTtfCashIn();
        response.paramJson(BasicActivity.parseEncryptedJson(result));
        this.activity.clearPassword();
        if (response.errCode.equals("0000")) {
            Intent intent = new Intent(this.activity, ActivityTtfResult.class);
            intent.putExtra("profitDate", this.activity.profitDate);
            intent.putExtra("transAmt", this.activity.transAmt);
            this.activity.startActivity(intent);
            // The result screen starts first. The password dialog is dismissed and this screen
            // finished afterwards.
            this.activity.dialog.dismiss();
            this.activity.finish();
        } else if (!TextUtils.isEmpty(response.errInfo)) {
            // An errInfo containing the wrong-password text also sends message 0 to the activity's
            // handler and shows a lockout hint in place of the toast.
            if (response.errInfo.contains("密码输入错误")) {
                this.activity.handler.sendEmptyMessage(0);
                Common.showHintDialog(this.activity, "密码错误", "密码输错5次后将被锁定，半小时后解锁。");
                return;
            }
            // Other non-empty errInfo is toasted; a non-"0000" code with an empty errInfo shows
            // nothing.
            this.activity.showToast(response.errInfo);
        }
    }
}
