/*
 * Handles the reply to an SMS code request. On success it starts the send button's countdown, tied
 * to the SMS code input, and shows a toast asking the user to check their messages. A failure is
 * shown in a dialog instead.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class BindCardSmsUpdater implements IUpdateData {
    final POSPassportBindCard activity;

    BindCardSmsUpdater(POSPassportBindCard posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void handleErrorData(String errorMsg) {
        activity.showDialog(errorMsg);
    }

    @Override
    public void updateUi(Object data) {

        activity.sendCodeButton.startCountdown(activity,
                Common.second, activity.smsCodeInput, null);
        activity.showToast("请注意查收您的短信");

    }
}
