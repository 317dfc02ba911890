/*
 * Parses error info plus the unknowStatus value from a reply. All three keys are required, and the
 * key is spelled unknowStatus.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class UnknownStatusResponse {
    public String errCode;
    public String errInfo;

    public String unknowStatus;

    public void parseJson(String text) {
        try {
            JSONObject jsonObj = new JSONObject(text);

            errCode = jsonObj.getString("errCode");
            errInfo = jsonObj.getString("errInfo");
            // If this key is missing, errCode and errInfo are already set, the field stays unset,
            // and the stack trace is printed.
            unknowStatus = jsonObj.getString("unknowStatus");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
