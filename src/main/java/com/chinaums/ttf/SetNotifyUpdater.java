/*
 * Reports the outcome of saving the notification state on ActivityTtfManager. Request errors
 * passed to handleErrorData are toasted.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseTtfSetNotifyState;

final class SetNotifyUpdater implements IUpdateData {
    final ActivityTtfManager activity;

    SetNotifyUpdater(ActivityTtfManager activityTtfManager) {
        this.activity = activityTtfManager;
    }

    @Override
    public final void handleErrorData(String errorInfo) {
        this.activity.showToast(errorInfo);
    }

    @Override
    public final void updateUi(Object result) {
        ResponseTtfSetNotifyState response = new ResponseTtfSetNotifyState();
        response.paramJson(BasicActivity.parseEncryptedJson(result));
        // Success is silent, and so is a failure with an empty errInfo. The checkbox and
        // notifyStatus are left as the user set them, whatever the outcome.
        if (!response.errCode.equals("0000") && !TextUtils.isEmpty(response.errInfo)) {
            this.activity.showToast(response.errInfo);
        }
    }
}
