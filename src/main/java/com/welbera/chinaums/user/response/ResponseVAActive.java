/*
 * Reads errCode and errInfo from a JSON reply and turns the code into the boolean result, which is
 * true only for 0000 in any letter case.
 */
package com.welbera.chinaums.user.response;

import com.welbera.chinaums.common.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseVAActive {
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
	public boolean result;
	public String acctCode;

	public void paramJson(String jsonString) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			errCode = jsonObject.getString("errCode");
			errInfo = jsonObject.getString("errInfo");

			// When Common.isNullOrEmpty rejects the code, no comparison is made, and result keeps
			// its prior value, which is false on a fresh object.
			if (!Common.isNullOrEmpty(errCode)) {
				result = errCode.equalsIgnoreCase("0000");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
