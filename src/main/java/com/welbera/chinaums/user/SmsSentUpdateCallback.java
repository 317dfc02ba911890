/*
 * After the SMS code request succeeds, shows a toast and opens ActivityRegister for a result with
 * request code 0, passing the mobile number. The action is passed on only when it equals
 * "resetPwd". Errors appear in a dialog.
 */
package com.welbera.chinaums.user;

import android.content.Intent;

import com.welbera.chinaums.common.callback.IUpdateData;

class SmsSentUpdateCallback implements IUpdateData {
    final ActivityRegisterBefore self;

    SmsSentUpdateCallback(ActivityRegisterBefore activity) {
        self = activity;
    }

    @Override
    public void handleErrorData(String s) {
        self.showDialog(s);
    }

    @Override
    public void updateUi(Object data) {
        self.showToast("请注意查收您的短信");
        Intent intent = new Intent(self, ActivityRegister.class);
        intent.putExtra("mobile", self.mStrMobile);
        if (self.action != null && self.action.equals("resetPwd")) {
            intent.setAction(self.action);
        }
        self.startActivityForResult(intent, 0);
    }
}
