/*
 * Builds the request that asks the server to send an SMS verification code. getFunctionTag names
 * the MESSAGE_AUTHCODE function. getInfo returns a one-element array holding JSON with pVer "2.0"
 * and the mobile number passed to the constructor.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeRequest implements IGetInfo {
    final ErpResetPasswordActivity activity;
    final String mobile;
    SmsCodeRequest(ErpResetPasswordActivity activity,String mobile){
        this.activity=activity;
        this.mobile=mobile;
    }
    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.MESSAGE_AUTHCODE.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject jsonObject = new JSONObject();
        String data[] = null;
        try {
            jsonObject.put("pVer", "2.0").put(
                    "mobileNo", mobile);
            data = new String[]{jsonObject.toString()};
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stays null if building the JSON throws.
        return data;
    }
}
