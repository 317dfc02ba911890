/*
 * Copies the two error fields and eleven transaction fields from a JSON reply into public strings.
 * Every key is read with optString, so a missing key yields an empty string, not an exception.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseVAAuth {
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
			// Only malformed JSON reaches the catch. Nothing has been assigned at that point, so
			// every field keeps its earlier value.
			jsonObject = new JSONObject(jsonString);
			errCode = jsonObject.optString("errCode");
			errInfo = jsonObject.optString("errInfo");
			transCode = jsonObject.optString("transCode");
			srcReqDate = jsonObject.optString("srcReqDate");
			srcReqSettleDate = jsonObject.optString("srcReqSettleDate");
			srcReqTime = jsonObject.optString("srcReqTime");
			srcReqId = jsonObject.optString("srcReqId");
			transSettleDate = jsonObject.optString("transSettleDate");
			transTime = jsonObject.optString("transTime");
			transReqId = jsonObject.optString("transReqId");
			transDate = jsonObject.optString("transDate");
			orderId = jsonObject.optString("orderId");
			memo = jsonObject.optString("memo");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
