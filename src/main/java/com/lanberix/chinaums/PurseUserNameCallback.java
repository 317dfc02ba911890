/*
 * Handles the query for the account name and the security question. It stores uName in the global
 * UserInfo.USER_NAME and then chooses the next step. With no question1 it starts question setup;
 * with one it marks the question saved and goes on to the pay password. A null buffer does
 * nothing.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;

import java.nio.ByteBuffer;

import org.json.JSONObject;

class PurseUserNameCallback implements IUpdateData {

    final ActivityVAActivePurse purse;

    PurseUserNameCallback(ActivityVAActivePurse purse) {
        this.purse = purse;
    }

    @Override
    public void handleErrorData(String errorTip) {
        purse.showDialog(errorTip);
    }

    @Override
    public void updateUi(Object buffer) { // 查询账户名及安全问题
        if (buffer != null) {
            byte[] data = ByteUtils.readLengthPrefixed((ByteBuffer) buffer);
            try {
                // 解析json 并 显示
                String textJson = new String(data, "UTF-8");
                JSONObject jsonObject = new JSONObject(textJson);
                LogUtil.log("textJson =" + textJson);
                UserInfo.USER_NAME = JsonUtils.getStringWithoutHtml(jsonObject, "uName");
                String question1 = JsonUtils.getStringWithoutHtml(jsonObject, "question1");
                LogUtil.log(question1);
                // A null or empty question1 routes to asSetQuestion; any other value skips
                // straight to the pay-password step.
                if (Common.isNullOrEmpty(question1)) {
                    purse.asSetQuestion();
                } else {
                    purse.hasSavedSafeQuestion = true; // 设置支付密码
                    purse.asSetPayPwd();
                }
            } catch (Exception e) {
                LogUtil.log("Exception = " + e.getMessage());
            }
        }
    }

}
