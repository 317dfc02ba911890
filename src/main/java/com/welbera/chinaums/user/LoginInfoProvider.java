/*
 * Supplies the request for a login verification code: the LOGIN_EXTRA_CODE function tag and a
 * single argument holding the JSON text {"pVer":"2.0"}.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONException;
import org.json.JSONObject;

class LoginInfoProvider implements IGetInfo {
    final ActivityLogin activity;

    LoginInfoProvider(ActivityLogin outerInstance) {
        this.activity = outerInstance;
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.LOGIN_EXTRA_CODE.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        // Returns a one-element array with that JSON text, or null when building the JSON throws.
        String[] loginExtra;
        try {
            JSONObject jsonObject = new JSONObject();
            loginExtra = new String[]{jsonObject.put("pVer", "2.0").toString()};
        } catch (JSONException e) {
            e.printStackTrace();
            loginExtra = null;
        }
        return loginExtra;
    }
}
