/*
 * Parses a transfer reply's JSON text into public string fields through paramJson. Each is read
 * with optString, so a missing key yields an empty string rather than null.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseVATransfer {

	public String errCode;
	public String errInfo;
	public String acctCode;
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

	/**
	 * All fourteen fields are assigned on a successful parse. Text that is not a JSON object ends
	 * in the catch below with nothing assigned.
	 */
	public void paramJson(String data) {
		JSONObject obj;
		try {
			obj = new JSONObject(data);
			errCode = obj.optString("errCode");
			errInfo = obj.optString("errInfo");
			acctCode = obj.optString("acctCode");
			transCode = obj.optString("transCode");
			srcReqDate = obj.optString("srcReqDate");
			srcReqSettleDate = obj.optString("srcReqSettleDate");
			srcReqTime = obj.optString("srcReqTime");
			srcReqId = obj.optString("srcReqId");
			transReqId = obj.optString("transReqId");
			transDate = obj.optString("transDate");
			transSettleDate = obj.optString("transSettleDate");
			transTime = obj.optString("transTime");
			orderId = obj.optString("orderId");
			memo = obj.optString("memo");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
