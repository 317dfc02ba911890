/*
 * Parses a reply holding the error pair and a signature string. The signature key is required, so
 * a reply without it prints an exception and leaves signature unset even though errCode was read.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureResponse {
    public String errorCode;

    public String errorInfo;

    public String signature;



    public void parseResponse(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            this.errorCode = jsonObject.getString("errCode");
            this.errorInfo = jsonObject.getString("errInfo");;

            this.signature = jsonObject.getString("signature");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
