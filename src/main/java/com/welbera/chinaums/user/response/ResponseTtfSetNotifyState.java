/*
 * Reads errCode and errInfo from a JSON reply into public fields. Malformed text or a missing key
 * is logged at debug level and not rethrown, so callers see only the fields that were set.
 */
package com.welbera.chinaums.user.response;

import de.akquinet.android.androlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTtfSetNotifyState {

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
