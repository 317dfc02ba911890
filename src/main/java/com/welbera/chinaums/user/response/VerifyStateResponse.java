/*
 * Reads the error pair and then a required verifyState string. A reply without verifyState prints
 * the exception, keeps errorCode and errorInfo, and leaves verifyState unset.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyStateResponse {
    public String errorCode;

    public String errorInfo;

    public String verifyState;

    public void parseResponse(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            this.errorCode = jsonObject.getString("errCode");
            this.errorInfo = jsonObject.getString("errInfo");;

            this.verifyState = jsonObject.getString("verifyState");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
