/*
 * Parses a trading-limit reply into error info, a row count and a list of TransRule entries.
 * Parsing of the detail array does not depend on errCode.
 */
package com.welbera.chinaums.user.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welbera.chinaums.common.util.LogUtil;

public class TradingLimitDetailResponse {

  public String rowCount;
  public String errCode;
  public String errInfo;
  public ArrayList<TransRule> details;

  
  /**
   * Returns null for an empty array, which parseJson never passes. Elements that fail to convert
   * are logged and skipped.
   */
  private static ArrayList<TransRule> parseDetails(JSONArray array) {
    ArrayList<TransRule> detailList = null;
    int   count = array.length();
    if(count > 0) {
      detailList = new ArrayList<TransRule>();
    }
    else return detailList;
    
    for(int i=0; i < count; i++) {
      try {
        JSONObject jobj = array.getJSONObject(i);
        detailList.add(TransRule.fromJson(jobj));
      } catch (Exception je) {
        LogUtil.log("IResponseTtfTradingLimitDetailItem getItem JSONException = " + je.toString());
      }
    }
    
    return detailList;
  }

  public void parseJson(String jsonText) {
    try {
      JSONObject jsonObj = new JSONObject(jsonText);
      
      errCode = jsonObj.getString("errCode");
      errInfo = jsonObj.getString("errInfo");
      // rowCount is kept as the raw string and is not compared with the array length.
      rowCount = jsonObj.getString("rowCount");
      
      // A missing errCode, errInfo or rowCount throws before this point, so details is never
      // parsed for such a reply.
      JSONArray jaryDetails = jsonObj.optJSONArray("detail");
      if ( jaryDetails != null && jaryDetails.length() > 0 ) {
        details = parseDetails(jaryDetails);
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
