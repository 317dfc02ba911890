/*
 * Reads only errCode and errInfo from a JSON reply into public fields, which stay null until
 * parseJson succeeds.
 */
package com.chinaums.thirdbiz.quickpay.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 只含错误码与错误信息的响应
 */
public class ErrorResult {
    public String errCode;
    /**
     * 交易失败文本信息
     */
    public String errInfo;

    /**
     * 解析返回的业务参数，填充本对象
     * 
     * @param jsonStr
     */
    public void parseJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
          
            // optString never throws, so a missing key gives an empty string rather than null.
            this.errCode = json.optString("errCode");
            this.errInfo = json.optString("errInfo");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
