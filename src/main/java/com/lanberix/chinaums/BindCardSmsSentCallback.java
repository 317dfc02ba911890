/*
 * Reacts to the SMS-code request. On success it starts the send button's countdown tied to
 * smsCodeInput and asks the user to check their messages; an error is shown in a dialog rather
 * than a toast.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class BindCardSmsSentCallback implements IUpdateData {

    final ActivityVABindCard bindCard;

    BindCardSmsSentCallback(ActivityVABindCard bindCard) {
        this.bindCard = bindCard;
    }

    @Override
    public void handleErrorData(String errorTip) {
        bindCard.showDialog(errorTip);
    }

    @Override
    public void updateUi(Object buffer) {
        // Common.second sets the countdown length; the activity and the code input field are
        // handed to the button.
        bindCard.smsButton.startCountdown(bindCard, Common.second, bindCard.smsCodeInput, null);
        bindCard.showToast("请注意查收您的短信");
    }

}
