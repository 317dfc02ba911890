/*
 * Fills four public string fields from a JSON reply through paramJson. Keys are read in order with
 * getString, so the first missing key stops parsing and is logged, and that field and later ones
 * keep their previous values.
 */
package com.welbera.chinaums.user.response;

import de.akquinet.android.androlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTtfCashIn {

	public String errCode;
	public String errInfo;
	public String fundTransDay;
	public String profitDay;
    
	public void paramJson(String s) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(s);
			errCode = jsonObject.getString("errCode");
			errInfo = jsonObject.getString("errInfo");
			fundTransDay = jsonObject.getString("fundTransDay");
			profitDay = jsonObject.getString("profitDay");
          } catch (JSONException e) {
			Log.d("JSONException:" + e.getMessage());
        }
    }

}
