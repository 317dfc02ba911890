/*
 * Parses an order-info reply into a new instance through parseGetOrderInfo, reading five string
 * keys with optString, so missing keys become empty strings.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <P>
 * 文件名称: ResponseGetOrderInfo.java
 * </P>
 */

public class ResponseGetOrderInfo extends ResponsePayCommon {
	
	public String resultSet;
	public String errCode;
	public String errInfo;
	public String excludePayMethod;
	public String payMethod;
	
	public static ResponseGetOrderInfo parseGetOrderInfo(String json) {
		ResponseGetOrderInfo info = new ResponseGetOrderInfo();
		try {
			JSONObject jb = new JSONObject(json);
			info.errCode = jb.optString("errCode");
			info.errInfo = jb.optString("errInfo");
			info.resultSet = jb.optString("resultSet");
			info.excludePayMethod = jb.optString("excludePayMethod");
			info.payMethod = jb.optString("payMethod");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Invalid JSON is caught, so the caller still gets an instance with all five fields null.
		return info;
	}

}
