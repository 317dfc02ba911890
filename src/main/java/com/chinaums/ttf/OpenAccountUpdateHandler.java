/*
 * Handles the account-opening reply for ActivityTtfSetCard. On success it shows a toast, closes
 * the screen with RESULT_OK, and resets the shared web-view state when the flow began in the
 * business app. Failures are shown through showErrorMessage in that case and through a toast
 * otherwise.
 */
package com.chinaums.ttf;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;

import cn.welbera.dynamicengine.WebViewCommon;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.BasicResponse;
import com.lanberix.chinaums.R;

class OpenAccountUpdateHandler implements IUpdateData {

    final ActivityTtfSetCard activity;

    OpenAccountUpdateHandler(ActivityTtfSetCard action) {
        this.activity = action;
    }

    @Override
    public void handleErrorData(String respCode) {
        // The same routing as below is applied to transport-level error codes, so both kinds of
        // failure look alike to the user.
        if (activity.openAccFromBizApp) {
            activity.showErrorMessage(respCode);
        } else {
            activity.showToast(respCode);
        }
    }

    @Override
    public void updateUi(Object obj) {
        final String plain = ActivityTtfSetCard.parseEncryptedJson(obj);
        BasicResponse response = new BasicResponse();
        response.parseJson(plain);
        if (response.errCode.equals("0000")) {
            activity.showToast("开户成功");

            // The state is reset to "0" only for the business-app entry, and it happens before
            // finish() so the web layer sees it on return.
            if (activity.openAccFromBizApp) {
                WebViewCommon.state = "0";
            }

            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else // 开户失败
        {
            String errorMsg = response.errInfo;
            // An empty errInfo is replaced by the default_error string resource, so a failure
            // always shows some message.
            if (TextUtils.isEmpty(errorMsg)) {
                Resources rs = activity.getResources();
                errorMsg = rs.getString(R.string.default_error);
            }
            if (activity.openAccFromBizApp) {
                activity.showErrorMessage(errorMsg);
            } else {
                activity.showToast(errorMsg);
            }
        }
    }

}
