/*
 * Reads resultCode and the uName key, stored as userName, from a JSON reply. It has no errCode
 * field, and failures are only printed.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserNameResponse {
	public String resultCode;

	public String userName;

	public void parseResponse(String responseData) {
		try {
			JSONObject jsonObject = new JSONObject(responseData);

			this.resultCode = jsonObject.getString("resultCode");
			this.userName = jsonObject.getString("uName");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
