/*
 * Parses errCode and errInfo from a JSON reply. Both are required; on failure the unread field
 * keeps its previous value.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleResponse {

  public String errCode;
  public String errInfo;

  public void parseJson(String jsonText) {
    try {
      JSONObject jsonObj = new JSONObject(jsonText);
      
      errCode = jsonObj.getString("errCode");
      errInfo = jsonObj.getString("errInfo");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
