/*
 * Parses a reply carrying errCode, errInfo and an orderId. A reply without orderId keeps the two
 * error fields and leaves orderId unset.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderResponse {

    public String errCode;
    public String errInfo;
    public String orderId;

    public void parseJson(String text) {
        try {
            JSONObject jsonObj = new JSONObject(text);

            errCode = jsonObj.getString("errCode");
            errInfo = jsonObj.getString("errInfo");
            orderId = jsonObj.getString("orderId");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
