/*
 * Parses a JSON reply into the error code and text plus the current and next fund transaction
 * days. getString reads keys in the listed order, so the first missing key ends parsing and is
 * only logged, leaving it and later fields unchanged.
 */
package com.welbera.chinaums.user.response;

import de.akquinet.android.androlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTtfCashOutNormal {

	public String errCode;
	public String errInfo;
	public String fundTransDay;
	public String nextFundTransDay;
    
	public void paramJson(String s) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(s);
			errCode = jsonObject.getString("errCode");
			errInfo = jsonObject.getString("errInfo");
			fundTransDay = jsonObject.getString("fundTransDay");
			nextFundTransDay = jsonObject.getString("nextFundTransDay");
          } catch (JSONException e) {
			Log.d("JSONException:" + e.getMessage());
        }
    }

}
