/*
 * Parses error info and a status string from a reply. Each key is required, and a failure is
 * logged at debug level.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

import de.akquinet.android.androlog.Log;

public class StatusResponse {


  public String errCode;
  public String errInfo;
  public String status;


  public void parseJson(String text) {
    try {
      JSONObject localjsonobj =  new JSONObject(text);

      errCode = localjsonobj.getString("errCode");
      errInfo = localjsonobj.getString("errInfo");
      status = localjsonobj.getString("status");

    } catch (JSONException e) {
      Log.d( "JSONException:" + e.getMessage());
    }
  }

}
