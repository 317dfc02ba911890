/*
 * Parses a reply carrying the error pair and a dcKey string. dcKey is read last with getString, so
 * if errCode or errInfo is missing it is never set, and the failure is only printed.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class DcKeyResponse {
    public String errorCode;

    public String errorInfo;

    public String dcKey;

    public void parseResponse(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            this.errorCode = jsonObject.getString("errCode");
            this.errorInfo = jsonObject.getString("errInfo");;

            this.dcKey = jsonObject.getString("dcKey");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
