/*
 * Parses a pay method reply into the error pair plus nine optional strings: channel, two factors,
 * flow, method, recognition mode, card type and the two bills identifiers.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMethodResponse {
	public String errorCode;

	public String errorInfo;
	/** 获取支付通道接口返回 */
	public String payChannel;
	public String requiredFactor;
	public String optionalFactor;
	public String callFlow;
	public String payMethod;
	public String recognitionMode;
	public String cardType;
	public String billsMID;
	public String billsTID;

	public void parseResponse(String responseData) {
		try {
			JSONObject jsonObject = new JSONObject(responseData);

			// Only errCode and errInfo can throw for being absent. When they do, every field below
			// is skipped and stays null on a fresh object rather than empty.
			this.errorCode = jsonObject.getString("errCode");
			this.errorInfo = jsonObject.getString("errInfo");
			;
			// Each optional key is checked with has, so an absent one becomes an empty string.
			// None of these nine fields is null once the error pair has been read.
			this.payChannel = jsonObject.has("payChannel") ? jsonObject
					.getString("payChannel") : "";
			this.requiredFactor = jsonObject.has("requiredFactor") ? jsonObject
					.getString("requiredFactor") : "";
			this.optionalFactor = jsonObject.has("optionalFactor") ? jsonObject
					.getString("optionalFactor") : "";
			this.callFlow = jsonObject.has("callFlow") ? jsonObject.getString("callFlow")
					: "";
			this.payMethod = jsonObject.has("payMethod") ? jsonObject
					.getString("payMethod") : "";
			this.recognitionMode = jsonObject.has("recognitionMode") ? jsonObject
					.getString("recognitionMode") : "";
			this.cardType = jsonObject.has("cardType") ? jsonObject
					.getString("cardType") : "";
			this.billsMID = jsonObject.has("billsMID") ? jsonObject
					.getString("billsMID") : "";
			this.billsTID = jsonObject.has("billsTID") ? jsonObject
					.getString("billsTID") : "";

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
