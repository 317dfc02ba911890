/*
 * Holds the return code and message of a POS box card-binding reply; a missing errCode aborts
 * before errInfo is read, and the error is printed.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ResponsePOSPassportCardBind
 */

public class ResponsePOSPassportCardBind {
	public String errCode;
	public String errInfo;
	public void paramJson(String json) {
		try{
			JSONObject mJsonObject = new JSONObject(json);
			this.errCode = mJsonObject.getString("errCode");
			this.errInfo = mJsonObject.getString("errInfo");
        } catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
