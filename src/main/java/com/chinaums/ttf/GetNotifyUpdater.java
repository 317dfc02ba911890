/*
 * Applies the fetched notification state to ActivityTtfManager. On success it stores the server's
 * status string in notifyStatus and mirrors it in notifyCheckBox.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseTtfGetNotifyState;

final class GetNotifyUpdater implements IUpdateData {
    final ActivityTtfManager activity;

    GetNotifyUpdater(ActivityTtfManager activityTtfManager) {
        this.activity = activityTtfManager;
    }

    @Override
    public final void handleErrorData(String errorInfo) {
        this.activity.showToast(errorInfo);
    }

    @Override
    public final void updateUi(Object result) {
        ResponseTtfGetNotifyState response = new ResponseTtfGetNotifyState();
        response.paramJson(BasicActivity.parseEncryptedJson(result));
        if (response.errCode.equals("0000")) {
            this.activity.notifyStatus = response.status;
            // Only "1" checks the box; "0" or any other value unchecks it.
            if (this.activity.notifyStatus.equals("1")) {
                // setChecked runs the box's OnCheckedChangeListener when the state actually flips,
                // so any listener attached to it also runs here.
                this.activity.notifyCheckBox.setChecked(true);
                return;
            }
            this.activity.notifyCheckBox.setChecked(false);
        } else if (!TextUtils.isEmpty(response.errInfo)) {
            // Failures toast errInfo only when it is present.
            this.activity.showToast(response.errInfo);
        }
    }
}
