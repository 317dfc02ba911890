/*
 * Holds the return code and message of an ID-card real-name request; both are read with getString,
 * so a missing errCode leaves errInfo unset, and errors are only printed.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @file:  身份证实名认证
 */
public class ResponseIdCardRealName {
    public String errCode;// 是 返回码
    public String errInfo;// 是 返回码信息
    public void paramJson(String json) {
        try{
            JSONObject mJsonObject = new JSONObject(json);
            this.errCode = mJsonObject.getString("errCode");
            this.errInfo = mJsonObject.getString("errInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
