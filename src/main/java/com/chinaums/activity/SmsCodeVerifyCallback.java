/*
 * Processes a ResponseNewCardSMSVerify reply with the same branches as SmsCodeSendCallback.
 * Success stores dcKey, starts the countdown with Common.second and shows a prompt. Errors start
 * it with Common.secondzero and show the message.
 */
package com.chinaums.activity;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseNewCardSMSVerify;

final class SmsCodeVerifyCallback
    implements IUpdateData
{
 final ActivityNewCardPayConfirm activity;

    SmsCodeVerifyCallback(ActivityNewCardPayConfirm activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleErrorData(String s)
    {
        // A transport error starts the countdown with Common.secondzero and shows the error string
        // as a toast.
        activity.smsCodeButton.startCountdown(activity, Common.secondzero, activity.smsCodeEdit);
        activity.showToast(s);
    }

    @Override
    public final void updateUi(Object obj)
    {
        // The parameter obj is reused to hold the decrypted JSON string, which is why it is cast
        // to String before paramJson.
        obj = BasicActivity.parseEncryptedJson(obj);
        ResponseNewCardSMSVerify responseNewCardSMSVerify = new ResponseNewCardSMSVerify();
        responseNewCardSMSVerify.paramJson(((String) (obj)));
        if(responseNewCardSMSVerify.errCode.equals("0000"))
        {
            // dcKey on the activity is overwritten only when errCode is "0000".
            activity.dcKey = responseNewCardSMSVerify.dcKey;
            activity.smsCodeButton.startCountdown(activity, Common.second, activity.smsCodeEdit);
            activity.showToast("\u8BF7\u6CE8\u610F\u67E5\u6536\u60A8\u7684\u77ED\u4FE1");
            return;
        } else
        {
            if(!TextUtils.isEmpty(responseNewCardSMSVerify.errInfo))
            {
                activity.smsCodeButton.startCountdown(activity, Common.secondzero, activity.smsCodeEdit);
                activity.showToast(responseNewCardSMSVerify.errInfo);
                return;
            }
            // A failed reply with no errInfo returns here without starting a countdown or showing
            // a toast.
            return;
        }
    }
}
