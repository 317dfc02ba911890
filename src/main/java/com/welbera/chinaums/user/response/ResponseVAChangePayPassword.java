/*
 * Parses a pay-password change reply into the error code and text and eleven transaction fields,
 * all as strings.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseVAChangePayPassword {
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
			// getString throws on a missing key, so order matters. The first absent key jumps to
			// the catch, keeping the fields before it and leaving it and every later one as they
			// were, null on a fresh object.
			errCode = jsonObject.getString("errCode");
			errInfo = jsonObject.getString("errInfo");
			transCode = jsonObject.getString("transCode");
			srcReqDate = jsonObject.getString("srcReqDate");
			srcReqSettleDate = jsonObject.getString("srcReqSettleDate");
			srcReqTime = jsonObject.getString("srcReqTime");
			srcReqId = jsonObject.getString("srcReqId");
			transReqId = jsonObject.getString("transReqId");
			transDate = jsonObject.getString("transDate");
			transSettleDate = jsonObject.getString("transSettleDate");
			transTime = jsonObject.getString("transTime");
			orderId = jsonObject.getString("orderId");
			memo = jsonObject.getString("memo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
