/*
 * Turns the result of the bind-card change into feedback on ActivityTtfChangeBindCard. updateUi
 * decrypts the raw result with parseEncryptedJson, fills a ResponseTtfChangeBindCard and branches
 * on errCode. handleErrorData toasts whatever message it is given.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseTtfChangeBindCard;

final class BindUpdater implements IUpdateData {
    final ActivityTtfChangeBindCard activity;

    BindUpdater(ActivityTtfChangeBindCard activityTtfChangeBindCard) {
        this.activity = activityTtfChangeBindCard;
    }

    @Override
    public final void handleErrorData(String errorInfo) {
        this.activity.showToast(errorInfo);
    }

    @Override
    public final void updateUi(Object result) {
        ResponseTtfChangeBindCard response = new ResponseTtfChangeBindCard();
        response.paramJson(BasicActivity.parseEncryptedJson(result));
        // Only "0000" is the success branch: it toasts and leaves through backToTtfHome.
        if (response.errCode.equals("0000")) {
            this.activity.showToast("绑定卡更换成功！");
            ActivityTtfChangeBindCard.backToTtfHome(this.activity);
        } else if (response.errCode.equals("00120010")) {
            // wrong payment password
            Common.showHintDialog(this.activity, "提示", "支付密码错误，请重新输入");
        } else if (!TextUtils.isEmpty(response.errInfo)) {
            // Reached for any other code with a non-empty errInfo; with an empty errInfo nothing
            // is shown.
            this.activity.showToast(response.errInfo);
        }
    }
}
