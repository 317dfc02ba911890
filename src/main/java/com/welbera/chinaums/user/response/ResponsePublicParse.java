/*
 * Reads only the common errCode and errInfo pair from a JSON reply, both through getString, so a
 * reply lacking errCode leaves errInfo unset; parse errors are printed and swallowed.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @File: ResponsePublicParse  com.welbera.chinaums.user.response
 */
public class ResponsePublicParse {
    public String errCode;
    public String errInfo;

    public void paramJson(String json) {
        try {
            JSONObject mJsonObject = new JSONObject(json);
            this.errCode = mJsonObject.getString("errCode");
            this.errInfo = mJsonObject.getString("errInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
