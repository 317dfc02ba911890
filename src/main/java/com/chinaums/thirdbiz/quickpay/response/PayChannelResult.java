/*
 * Holds the pay channel reply: parseJson copies eight keys from JSON text into the public fields.
 * The fields stay null until it runs, or if the text is not valid JSON.
 */
package com.chinaums.thirdbiz.quickpay.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应查询可支付渠道
 */
public class PayChannelResult {
    public String errCode;
    /**
     * 交易失败文本信息
     */
    public String errInfo;
    public String payChannel;

    /**
     * 所需支付因子
     */
    public String requiredFactor;
    /**
     * 可选支付因子
     */
    public String optionalFactor;
    public String cardType;

    public String callFlow;
    /**
     * 银行名称
     */
    public String bankName;

    /**
     * 解析返回的业务参数，填充本对象
     * 
     * @param jsonStr
     */
    public void parseJson(String jsonStr) {
        try {
            // A JSONException can only come from this parse, before any field is set. It is
            // printed and swallowed, so failure shows only as fields left null.
            JSONObject json = new JSONObject(jsonStr);
            this.errCode = json.optString("errCode");
            this.errInfo = json.optString("errInfo");
            this.payChannel = json.optString("payChannel");
            // The factor values are stored as their raw text and are not split or checked here.
            this.requiredFactor = json.optString("requiredFactor");
            this.optionalFactor = json.optString("optionalFactor");
            this.callFlow = json.optString("callFlow");
            this.cardType = json.optString("cardType");
            this.bankName = json.optString("bankName");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
