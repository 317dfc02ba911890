/*
 * Reads only errCode and errInfo from a cash-out JSON reply, both with getString.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseVACashout {
	public String errCode;
	public String errInfo;
	public String transCode;
	public String srcReqDate;
	public String srcReqSettleDate;
	public String srcReqTime;
	public String srcReqId;
	public String transSettleDate;
	public String transTime;
	public String transReqId;
	public String transDate;
	public String orderId;
	public String memo;

	public void paramJson(String jsonString) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			// Malformed text or a missing errCode stops before errInfo is read. The stack trace is
			// printed and the exception is not rethrown.
			errCode = jsonObject.getString("errCode");
			errInfo = jsonObject.getString("errInfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
