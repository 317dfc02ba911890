/*
 * Parses a reply carrying error info and a profit date. All keys are required. Failures are logged
 * as debug messages, and the remaining fields keep their previous values.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

import de.akquinet.android.androlog.Log;

public class ProfitDateResponse {

  public String errCode;
  public String errInfo;
  public String profitDate;

  public void parseJson(String text) {
    try {
      JSONObject localjsonobj =  new JSONObject(text);

      errCode = localjsonobj.getString("errCode");
      errInfo = localjsonobj.getString("errInfo");
      profitDate=localjsonobj.getString("profitDate");

    } catch (JSONException e) {
      Log.d( "JSONException:" + e.getMessage());
    }
  }

}
