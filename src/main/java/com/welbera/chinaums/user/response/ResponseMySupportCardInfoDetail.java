/*
 * Parses the detail reply for one bound bank card. Every key is read with optString, so absent
 * keys become empty strings. The card fields are filled only when errCode equals 0000 (ignoring
 * case); on any other code they keep their earlier values.
 */
package com.welbera.chinaums.user.response;

import com.welbera.chinaums.common.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @file: ResponseMySupportCardInfoDetail
 * @Description:银行卡详情
 */
public class ResponseMySupportCardInfoDetail {

    /**
     * 属性字段
     */
    public String errCode;
    public String errInfo;
    public String bankName; //是	数据库支持的卡
    public String bankCode; //是	
    public String bankCardNo; //是	
    public String boundSource; //是	00:后台绑定，01:控件绑定
    public String cardType; //是	0-借记卡，1-贷记卡
    public String canVerifyFlag; //是	是否可补验身份：Y,N

    public void paramJson(String json) {
        try{
            JSONObject mJsonObject = new JSONObject(json);

            /** 返回码 */
            this.errCode = mJsonObject.optString("errCode");
            /** 返回信息 */
            this.errInfo = mJsonObject.optString("errInfo");

            // A reply such as errCode 0001 skips this block, leaving bankCode and the other card
            // fields untouched.
            if (!Common.isNullOrEmpty(this.errCode)
                    && this.errCode.equalsIgnoreCase("0000")) {
                this.bankCode = mJsonObject.optString("bankCode");
                this.boundSource = mJsonObject.optString("boundSource");
                this.bankName = mJsonObject.optString("bankName");
                this.cardType = mJsonObject.optString("cardType");
                this.bankCardNo = mJsonObject.optString("bankCardNo");
                this.canVerifyFlag = mJsonObject.optString("canVerifyFlag");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
