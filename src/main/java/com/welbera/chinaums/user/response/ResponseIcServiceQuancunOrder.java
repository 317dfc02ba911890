/*
 * paramJson fills errCode, errInfo and orderId in that order through getString, so the first
 * missing key leaves that field and the later ones null. orderTime and memo are not filled.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseIcServiceQuancunOrder {
	public String errCode;
	public String errInfo;
	public String orderId;
	public String orderTime;
	public String memo;

	public void paramJson(String json) {
		try {
			JSONObject jb = new JSONObject(json);
			this.errCode = jb.getString("errCode");
			this.errInfo = jb.getString("errInfo");
			this.orderId = jb.getString("orderId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
