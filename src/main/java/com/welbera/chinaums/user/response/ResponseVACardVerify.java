/*
 * Reads errCode and errInfo from a JSON reply with getString. A failure only prints a stack trace.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseVACardVerify {
	public String errCode;
	public String errInfo;

	public void paramJson(String jsonString) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			errCode = jsonObject.getString("errCode");
			errInfo = jsonObject.getString("errInfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
