/*
 * Parses the payment-channel reply for a new card. errCode and errInfo are required and read with
 * getString. Each other field is read only when has finds its key and is set to an empty string
 * otherwise, so a reply without payChannel still fills the rest.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ResponseNewCardPayChannel
 */

public class ResponseNewCardPayChannel {
	public String errCode;
	public String errInfo;
	public String payChannel;// 是 挑选支持的渠道
	public String requiredFactor; // 是 必输要素
	public String optionalFactor; // 否 可选(0-6A)

	public String callFlow;

	public String bankName;

	public String bankCode;

	public String cardType;

	public void paramJson(String json) {
		try {
			JSONObject mJsonObject = new JSONObject(json);
			this.errCode = mJsonObject.getString("errCode");
			this.errInfo = mJsonObject.getString("errInfo");
			// Checking has first keeps an absent optional key from throwing JSONException, which
			// would skip every assignment after it.
			this.payChannel = mJsonObject.has("payChannel") ? mJsonObject
					.getString("payChannel") : "";
			this.requiredFactor = mJsonObject.has("requiredFactor") ? mJsonObject.getString("requiredFactor") : "";
			this.optionalFactor = mJsonObject.has("optionalFactor") ? mJsonObject.getString("optionalFactor"): "";
			this.callFlow = mJsonObject.has("callFlow") ? mJsonObject.getString("callFlow") : "";
			this.bankName = mJsonObject.has("bankName") ? mJsonObject.getString("bankName") : "";
			this.bankCode = mJsonObject.has("bankCode") ? mJsonObject.getString("bankCode") : "";
			this.cardType = mJsonObject.has("cardType") ? mJsonObject.getString("cardType") : "";
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
