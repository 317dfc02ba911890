/*
 * Reads errCode and errInfo from a JSON reply into errorCode and errorInfo. A JSON error is passed
 * to LogUtil.log with its message, and any field not yet reached keeps its previous value.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.welbera.chinaums.common.util.LogUtil;

public class ModifyCardMobileResponse {
    public String errorCode;

    public String errorInfo;

    public void parseResponse(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            this.errorCode = jsonObject.getString("errCode");
            this.errorInfo = jsonObject.getString("errInfo");

        } catch (JSONException e) {
            LogUtil.log("ResponseModifyCardMobileNo JSONException = " + e.getMessage());
        }
    }
}
