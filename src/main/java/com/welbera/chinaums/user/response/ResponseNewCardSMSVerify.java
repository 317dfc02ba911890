/*
 * Reads errCode, errInfo and dcKey from a new-card SMS verification reply with getString; a
 * missing key stops parsing there, and the exception is only printed.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ResponseNewCardSMSVerify
 */

public class ResponseNewCardSMSVerify {
	public String errCode;
	public String errInfo;
	public String dcKey;

	public void paramJson(String json) {
		try {
			JSONObject mJsonObject = new JSONObject(json);
			this.errCode = mJsonObject.getString("errCode");
			this.errInfo = mJsonObject.getString("errInfo");
			this.dcKey = mJsonObject.getString("dcKey");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
