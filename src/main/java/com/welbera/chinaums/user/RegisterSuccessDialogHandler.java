/*
 * When the success dialog is confirmed, returns the mobile number and password held by the
 * register activity as PHONENO and PASSWORD with RESULT_OK, then closes that activity.
 */
package com.welbera.chinaums.user;

import android.app.Activity;
import android.content.Intent;

import com.welbera.chinaums.common.util.HandleDialogData;

class RegisterSuccessDialogHandler implements HandleDialogData {
    final RegisterUpdateCallback self;

    RegisterSuccessDialogHandler(RegisterUpdateCallback callback) {
        self = callback;
    }

    @Override
    public void handle() {
        Intent intent = new Intent();
        intent.putExtra("PHONENO", self.self.mStrMobile);
        intent.putExtra("PASSWORD", self.self.strPassword);
        self.self.setResult(Activity.RESULT_OK, intent);
        self.self.finish();
    }
}
