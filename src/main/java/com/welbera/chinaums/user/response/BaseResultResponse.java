/*
 * Reads errCode and errInfo from a JSON reply into errorCode and errorInfo. A malformed body or a
 * missing key is caught and printed, not thrown.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResultResponse {
	public String errorCode;

	public String errorInfo;

	public void parseResponse(String responseData) {
		try {
			JSONObject jsonObject = new JSONObject(responseData);

			this.errorCode = jsonObject.getString("errCode");
			this.errorInfo = jsonObject.getString("errInfo");
			;

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
