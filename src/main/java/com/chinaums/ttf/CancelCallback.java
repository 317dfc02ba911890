/*
 * Handles the reply to an account cancellation for ActivityTtfAccountManager. Transport errors and
 * server error texts become toasts, and a successful reply closes the screen.
 */
package com.chinaums.ttf;

import android.app.Activity;
import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseTtfCancel;

final class CancelCallback implements IUpdateData {
    final ActivityTtfAccountManager am;

    CancelCallback(ActivityTtfAccountManager am) {
        this.am = am;
    }

    @Override
    public void handleErrorData(String data) {
        am.showToast(data);
    }

    @Override
    public void updateUi(Object data) {
        String jsonStr = BasicActivity.parseEncryptedJson(data);
        ResponseTtfCancel rsp = new ResponseTtfCancel();
        rsp.paramJson(jsonStr);

        // "0000" is the success code; RESULT_OK is set before finish so that the calling screen
        // receives it.
        if (rsp.errCode.equals("0000")) {
            am.showToast("注销成功");
            am.setResult(Activity.RESULT_OK);
            am.finish();
        } else if (!TextUtils.isEmpty(rsp.errInfo)) {
            am.showToast(rsp.errInfo);
        }
    }
}
