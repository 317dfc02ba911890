/*
 * Parses a payment method reply from JSON text into a new object. It extends EmptyResponse.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMethodResponse2 extends EmptyResponse {
	public String errCode;//		errCode : 错误码；0000表示成功
	public String errInfo;//		errInfo : 错误消息
	public String resultSet;//		resultSet : 支付方式结果集
	public String excludePayMethod;//		excludePayMethod : 找出的excludePayMethod的charge(0:不显示,1:显示)，银联支付也放这里，不再单独处理
	
	/**
	 * optString returns "" for absent keys, so missing fields become empty strings. Only
	 * unparseable text reaches the catch, which leaves every field null. A non-null object is
	 * returned in both cases.
	 */
	public static PayMethodResponse2 parse(String jsonStr) {
		PayMethodResponse2 orderPayResponse = new PayMethodResponse2();
		try {
			JSONObject json = new JSONObject(jsonStr);
			orderPayResponse.errCode = json.optString("errCode");
			orderPayResponse.errInfo = json.optString("errInfo");
			orderPayResponse.resultSet = json.optString("resultSet");
			orderPayResponse.excludePayMethod = json.optString("excludePayMethod");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderPayResponse;
	}
}
