/*
 * Parses a pay channel reply. The error pair is required, while the channel, factor, flow, bank
 * and card type values are optional and fall back to an empty string.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayChannelResponse {
    public String errorCode;

    public String errorInfo;
	/** 获取支付通道接口返回 */
	public String payChannel;
	public String requiredFactor;
	public String optionalFactor;
	public String callFlow;
	public String cardType;
	public String bankName;
	public String bankCode;



    public void parseResponse(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            // errCode and errInfo use getString and throw when absent, which also skips every
            // optional field. Each optional key is tested with has first, so a reply lacking
            // callFlow sets callFlow to an empty string and parsing carries on.
            this.errorCode = jsonObject.getString("errCode");
            this.errorInfo = jsonObject.getString("errInfo");;
            this.payChannel = jsonObject.has("payChannel")?jsonObject.getString("payChannel"):"";
            this.requiredFactor = jsonObject.has("requiredFactor")?jsonObject.getString("requiredFactor"):"";
            this.optionalFactor = jsonObject.has("optionalFactor")?jsonObject.getString("optionalFactor"):"";
            this.callFlow = jsonObject.has("callFlow")?jsonObject.getString("callFlow"):"";
            this.bankName=jsonObject.has("bankName")?jsonObject.getString("bankName"):"";
            this.bankCode=jsonObject.has("bankCode")?jsonObject.getString("bankCode"):"";
            this.cardType=jsonObject.has("cardType")?jsonObject.getString("cardType"):"";

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
