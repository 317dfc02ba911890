/*
 * Fills errorCode and errorInfo from the errCode and errInfo keys of a JSON reply. Any
 * JSONException is caught and printed, so a field can remain null after the call.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class PlainResponse {
    public String errorCode;

    public String errorInfo;

    public void parseResponse(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            this.errorCode = jsonObject.getString("errCode");
            this.errorInfo = jsonObject.getString("errInfo");;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
