/*
 * Handles the pay-prepare reply: errCode "0000" goes on to request the quick-pay SMS code; any
 * other code, or an error callback, releases the keyboards and shows the error text in a message
 * dialog.
 */
package com.chinaums.activity;

import android.text.TextUtils;

import com.chinaums.thirdbiz.quickpay.response.ErrorResult;
import com.welbera.chinaums.common.callback.IUpdateData;

class NewCardPayPrepareUpdater implements IUpdateData {
    final ActivityNewCardPayConfirm activity;

    NewCardPayPrepareUpdater(ActivityNewCardPayConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String error) {
        activity.releaseKeyboards();
        activity.showMessageDialog(activity, error);
    }

    @Override
    public void updateUi(Object data) {

        String textJson =
                ActivityNewCardPayConfirm.parseEncryptedJson(data);

        de.akquinet.android.androlog.a.b("textJson======PayPrepare======>" + textJson);

        ErrorResult result = new ErrorResult();
        result.parseJson(textJson);
        String error = null;
        // An empty errCode also takes the failure branch, showing whatever errInfo parsed to.
        if ((!TextUtils.isEmpty(result.errCode))
                && result.errCode.equals("0000")) {
            // 请求短信验证码
            activity.requestQuickPaySms();
        } else {
            activity.releaseKeyboards();
            error = result.errInfo;
            activity.showMessageDialog(activity, error);
        }
    }
}
