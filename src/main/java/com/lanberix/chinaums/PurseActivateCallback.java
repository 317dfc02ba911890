/*
 * Handles the account-activation reply. On code 0000 it sets the global account state to 0 and
 * then either closes mActivity or asks the user to log in again. On failure it shows the error and
 * disables the question row and the answer field.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResultStatusResponse;

import cn.welbera.dynamicengine.BizAppJsBridge;

class PurseActivateCallback implements IUpdateData {

    final ActivityVAActivePurse purse;

    PurseActivateCallback(ActivityVAActivePurse purse) {
        this.purse = purse;
    }

    @Override
    public void handleErrorData(String errMsg) {
        purse.showToast(errMsg);
    }

    @Override
    public void updateUi(Object mData) {
        String textJson = ActivityVAActivePurse.parseEncryptedJson(mData);

        ResultStatusResponse parser = new ResultStatusResponse();
        parser.parseJson(textJson);

        if (!Common.isNullOrEmpty(parser.errCode) && parser.errCode.equals("0000")) {
            purse.showToast("账户激活成功");
            UserInfo.ACCOUNTSTAT = "0";
            // realNameRequested is a static flag on the JS bridge. Clearing it here means a later
            // activation takes the alertAuthLogout path.
            if (BizAppJsBridge.realNameRequested) {
                BizAppJsBridge.realNameRequested = false;
                purse.mActivity.finish();
            } else {
                purse.alertAuthLogout();
            }
        } else {
            if (!TextUtils.isEmpty(parser.errInfo)) {
                purse.showToast(parser.errInfo);
            } else {
                purse.showToast("账户激活失败");
            }
            // Both inputs stay disabled after a failed activation, so a retry needs the screen to
            // be reopened.
            purse.rl_question.setClickable(false);
            purse.mEditAnswer.setEnabled(false);
        }
    }

}
