/*
 * Reads errCode and errInfo but drops any JSONException without logging, so a failed parse shows
 * only as fields left unset.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class SilentResultResponse {
    public String errorCode;

    public String errorInfo;

    public void parseResponse(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            this.errorCode = jsonObject.getString("errCode");
            this.errorInfo = jsonObject.getString("errInfo");;

        } catch (JSONException e) {
        }
    }
}
