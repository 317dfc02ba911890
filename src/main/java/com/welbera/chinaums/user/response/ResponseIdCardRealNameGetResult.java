/*
 * Parses the ID-card real-name result reply into five strings read with optString, so an absent
 * key becomes an empty string instead of stopping the parse.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @file:  身份证实名认证结果
 */
public class ResponseIdCardRealNameGetResult {
    public String errCode;// 是 返回码
    public String errInfo;// 是 返回码信息
    public String userCode;// 是 userCode
    public String auditStatus;// 是 auditStatus
    public String failReason; // 否 失败原因
    public void paramJson(String json) {
        try{
            // Only malformed JSON reaches the catch here, because the optString reads below do not
            // throw.
            JSONObject mJsonObject = new JSONObject(json);
            this.errCode = mJsonObject.optString("errCode");
            this.errInfo = mJsonObject.optString("errInfo");
            this.userCode = mJsonObject.optString("userCode");
            this.auditStatus = mJsonObject.optString("auditStatus");
            this.failReason = mJsonObject.optString("failReason");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
