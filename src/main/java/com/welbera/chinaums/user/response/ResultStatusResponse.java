/*
 * Parses errCode and errInfo from a status reply. No other key is read, whatever errCode holds.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

public class ResultStatusResponse {

  public String errCode;
  public String errInfo;

  public void parseJson(String jsonText) {
    try {
      JSONObject jsonObj = new JSONObject(jsonText);
      
      // Both keys are required. If errCode is missing, the exception skips errInfo too, and the
      // stack trace is printed.
      errCode = jsonObj.getString("errCode");
      errInfo = jsonObj.getString("errInfo");
      
      if(!Common.isNullOrEmpty(errCode) && errCode.equalsIgnoreCase("0000")) {
       
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
