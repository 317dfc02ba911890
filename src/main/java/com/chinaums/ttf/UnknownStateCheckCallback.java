/*
 * Checks for transactions of unknown state before opening a cash page. ActivityTtf opens the page
 * only when the reply reports none; otherwise a toast names the transfer direction.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseTtfUnknownStateCheck;

final class UnknownStateCheckCallback implements IUpdateData {
    final ActivityTtf activity;

    UnknownStateCheckCallback(ActivityTtf activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String data) {
        activity.showToast(data);
    }

    @Override
    public void updateUi(Object data) {
        String jsonStr = BasicActivity.parseEncryptedJson(data);
        ResponseTtfUnknownStateCheck rsp = new ResponseTtfUnknownStateCheck();
        rsp.paramJson(jsonStr);

        if (rsp.errCode.equals("0000")) {
            // unknowStatus "0" opens the page for transType; otherwise transType "0" shows the
            // transfer-in message and any other value shows the transfer-out one.
            if (rsp.unknowStatus.equals("0")) {
                activity.openCashPage(activity.transType);
            } else if (activity.transType.equals("0")) {
                activity.showToast("转入交易中存在未知交易！");
            } else {
                activity.showToast("转出交易中存在未知交易！");
            }
        } else if (!TextUtils.isEmpty(rsp.errInfo)) {
            activity.showToast(rsp.errInfo);
        }
    }
}
