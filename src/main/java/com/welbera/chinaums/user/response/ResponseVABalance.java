/*
 * Reads errCode, errInfo and four balance figures from a JSON reply as strings, without turning
 * them into numbers.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseVABalance {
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
	public String acctBalance;
	public String acctFrzBalance;
	public String acctFdrawBal;
	public String acctUnTransferBal;

	public void paramJson(String jsonString) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			// optString returns an empty string for a missing key, so all six fields are assigned
			// whenever the text parses. A balance that is absent shows as "".
			errCode = jsonObject.optString("errCode");
			errInfo = jsonObject.optString("errInfo");
			acctBalance = jsonObject.optString("acctBalance");
			acctFrzBalance = jsonObject.optString("acctFrzBalance");
			acctFdrawBal = jsonObject.optString("acctFdrawBal");
			acctUnTransferBal = jsonObject.optString("acctUnTransferBal");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
