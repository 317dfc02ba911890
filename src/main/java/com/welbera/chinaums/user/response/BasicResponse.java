/*
 * Parses a JSON reply holding just errCode and errInfo. If errCode is missing, neither field is
 * set and only a stack trace results.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicResponse {

    public String errCode;

    public String errInfo;

    public void parseJson(String text) {
        try {
            JSONObject jsonObj = new JSONObject(text);

            errCode = jsonObj.getString("errCode");
            errInfo = jsonObj.getString("errInfo");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
