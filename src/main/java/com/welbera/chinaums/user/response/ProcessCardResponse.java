/*
 * Parses a card-processing reply into string fields for the processing date and time, the response
 * code, the currency, the merchant and terminal ids, a reference id and error info. Every key is
 * required.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessCardResponse {

    public String processCardTime;
    public String respCode;
    public String currencyCode;
    public String errInfo;
    public String pAccount;
    public String errCode;
    public String refId;
    public String merchantId;
    public String processCardDate;
    public String termId;

    public void parseJson(String text) {
        try {
            JSONObject jsonObj = new JSONObject(text);

            // processCardTime is read first and errCode sixth. A reply missing processCardTime,
            // respCode or currencyCode therefore sets neither errInfo nor errCode.
            processCardTime = jsonObj.getString("processCardTime");
            respCode = jsonObj.getString("respCode");
            currencyCode = jsonObj.getString("currencyCode");
            errInfo = jsonObj.getString("errInfo");
            pAccount = jsonObj.getString("pAccount");
            // If pAccount is missing, errInfo is already set but errCode is not.
            errCode = jsonObj.getString("errCode");
            refId = jsonObj.getString("refId");
            merchantId = jsonObj.getString("merchantId");
            processCardDate = jsonObj.getString("processCardDate");
            termId = jsonObj.getString("termId");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
