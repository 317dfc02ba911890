/*
 * Reads errCode and errInfo from a JSON reply into public fields. Malformed text or a missing key
 * is only logged at debug level, and any unread field keeps its previous value.
 */
package com.welbera.chinaums.user.response;

import de.akquinet.android.androlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTtfCashOutFast {

	public String errCode;
	public String errInfo;

	public void paramJson(String s) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(s);
			errCode = jsonObject.getString("errCode");
			errInfo = jsonObject.getString("errInfo");
          } catch (JSONException e) {
			Log.d("JSONException:" + e.getMessage());
        }
    }

}
