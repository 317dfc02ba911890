/*
 * Parses an order query reply from JSON text into errCode, errInfo and orderId, read in that
 * order.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单查询
 */
public class OrderQueryResponse {
	public String errCode;
	public String errInfo;
	public String orderId;

	public void parse(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			// A missing key makes getString throw. The keys after it are skipped, and the
			// exception is only printed.
			errCode = json.getString("errCode");
			errInfo = json.getString("errInfo");
			orderId = json.getString("orderId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
