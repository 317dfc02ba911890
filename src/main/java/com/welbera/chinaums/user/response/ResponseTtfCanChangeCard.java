/*
 * Reads errCode, errInfo and the Y/N canChangBankCard flag from the reply that says whether the
 * bound card may be changed; all three use getString, so a missing key stops the parse, and the
 * error is only printed.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: ResponseTtfCanChangeCard.java
 * @Description: 是否支持更换银行卡
 */
public class ResponseTtfCanChangeCard {
	public String errCode;
	public String errInfo;
	public String canChangBankCard; // 是 String 是否可更换银行卡
											// Y/N 【Y：是，N：否】

	public void paramJson(String json) {
		try {
			JSONObject mJsonObject = new JSONObject(json);
			this.errCode = mJsonObject.getString("errCode");
			this.errInfo = mJsonObject.getString("errInfo");
			this.canChangBankCard=mJsonObject.getString("canChangBankCard");

		} catch (JSONException e) {
			e.printStackTrace();
			
		}
	}
}
