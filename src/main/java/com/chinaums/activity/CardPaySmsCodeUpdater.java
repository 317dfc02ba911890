/*
 * Reacts to an SMS code request on the confirm screen: an error callback shows a fixed toast
 * asking for a new code and ignores the text it was given; a success reply starts the countdown
 * and shows a sent toast.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class CardPaySmsCodeUpdater implements IUpdateData {
    final ActivityCardPayConfirm activity;

    CardPaySmsCodeUpdater(ActivityCardPayConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String error) {
        activity.showToast("短信发送失败，请重新获取短信验证码！");
    }

    @Override
    public void updateUi(Object data) {

        // The countdown starts only on success, using Common.second.
        activity.authCodeButton.startCountdown(activity,
                Common.second,
                activity.authCodeInput, null);

        activity.showToast("短信发送成功，请输入短信验证码!");
    }
}
