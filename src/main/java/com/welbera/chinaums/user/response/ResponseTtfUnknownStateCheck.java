/*
 * Reads errCode, errInfo and unknowStatus from a JSON reply with getString. The first missing key
 * stops parsing, prints a stack trace, and leaves later fields unchanged.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTtfUnknownStateCheck {
	public String errInfo;
	public String errCode;
	public String unknowStatus;

	public void paramJson(String jsonString) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			errCode = jsonObject.getString("errCode");
			errInfo = jsonObject.getString("errInfo");
			unknowStatus = jsonObject.getString("unknowStatus");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
