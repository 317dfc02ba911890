/*
 * Reads errCode, errInfo and status from a JSON reply into public strings. The first missing key
 * stops parsing and is only logged, so that field and any later one keep their previous value.
 */
package com.welbera.chinaums.user.response;

import de.akquinet.android.androlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTtfGetNotifyState {

	public String errCode;
	public String errInfo;
	public String status;

	public void paramJson(String s) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(s);
			errCode = jsonObject.getString("errCode");
			errInfo = jsonObject.getString("errInfo");
			status = jsonObject.getString("status");
          } catch (JSONException e) {
			Log.d("JSONException:" + e.getMessage());
        }
    }

}
