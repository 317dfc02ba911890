/*
 * Copies errCode and errInfo from a JSON reply into public fields. Malformed text or a missing key
 * only prints a stack trace, and unread fields stay unchanged.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTtfOpenAccount {
	
	public String errCode;
	public String errInfo;
	
	public void paramJson(String s) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(s);
			errCode = jsonObject.getString("errCode");
			errInfo = jsonObject.getString("errInfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
