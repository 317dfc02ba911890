/*
 * Holds the reply to a QR-code signature request. errCode, errInfo and signature are read in that
 * order with getString, so the first missing key stops the parse and leaves the rest unset, with
 * the exception only printed.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @File: ResponseMyQRCodeSignature  com.welbera.chinaums.user.response
 */
public class ResponseMyQRCodeSignature {
    public String errCode;
    public String errInfo;
    public String signature;

    public void paramJson(String json) {
        try{
            JSONObject mJsonObject = new JSONObject(json);
            this.errCode = mJsonObject.getString("errCode");
            this.errInfo = mJsonObject.getString("errInfo");
            this.signature = mJsonObject.getString("signature");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
