/*
 * Reads errCode, errInfo and intoAcctDate from a JSON reply into public strings. getString throws
 * on the first missing key, and that exception is only logged, so the field and later ones keep
 * their previous value.
 */
package com.welbera.chinaums.user.response;

import de.akquinet.android.androlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTtfGetReceiveDate {

	public String errCode;
	public String errInfo;
	public String intoAcctDate;

	public void paramJson(String s) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(s);
			errCode = jsonObject.getString("errCode");
			errInfo = jsonObject.getString("errInfo");
			intoAcctDate = jsonObject.getString("intoAcctDate");
          } catch (JSONException e) {
			Log.d("JSONException:" + e.getMessage());
        }
    }

}
