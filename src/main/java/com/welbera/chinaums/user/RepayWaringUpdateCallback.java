/*
 * Handles the reply to the setting request, showing errors as a toast. The reply is turned into
 * JSON by ActivityRepayWaring.parseEncryptedJson and read as a SimpleErrorResponse. Code "0000"
 * returns cardInfo and index to the caller with RESULT_OK and finishes the activity. Any other
 * code toasts errorInfo when it is non-empty.
 */
package com.welbera.chinaums.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.SimpleErrorResponse;

class RepayWaringUpdateCallback implements IUpdateData {
    final ActivityRepayWaring self;

    RepayWaringUpdateCallback(ActivityRepayWaring activity) {
        self = activity;
    }

    @Override
    public void handleErrorData(String s) {
        self.showToast(s);
    }

    @Override
    public void updateUi(Object data) {
        String json = ActivityRepayWaring.parseEncryptedJson(data);
        SimpleErrorResponse rsp = new SimpleErrorResponse();
        rsp.parseResponse(json);
        if (rsp.errorCode.equals("0000")) {
            self.showToast("设置成功!!!");
            Intent ret = new Intent(self, ActivitySecondPaySelect.class);
            ret.putExtra("cardInfo", self.cardInfo);
            ret.putExtra("index", self.index);
            self.setResult(Activity.RESULT_OK, ret);
            self.finish();
        } else {
            String msg = rsp.errorInfo;
            if (!TextUtils.isEmpty(msg)) {
                self.showToast(msg);
            }
        }
    }
}
