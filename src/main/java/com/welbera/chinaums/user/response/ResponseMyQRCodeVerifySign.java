/*
 * Holds the QR-code signature-check reply. errCode, errInfo and verifyState are read in order with
 * getString, and a missing key halts the parse with the exception printed.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseMyQRCodeVerifySign {
    /**
     * 解析属性
     */
    public String errCode;
    public String errInfo;
    public String verifyState;//是 验签结果

    public void paramJson(String json) {
        try{
            JSONObject mJsonObject = new JSONObject(json);
            this.errCode = mJsonObject.getString("errCode");
            this.errInfo = mJsonObject.getString("errInfo");
            this.verifyState=mJsonObject.getString("verifyState");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
