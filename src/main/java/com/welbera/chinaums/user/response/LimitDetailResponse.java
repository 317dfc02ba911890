/*
 * Parses a limit-detail reply into fee and pay amounts, transaction identifiers, dates and times,
 * error info and a list of RepaymentPlan entries. Unlike the errCode-gated parsers, this one reads
 * the limitDetail array whatever errCode holds. It reaches the array only after every scalar key,
 * errCode and errInfo included, has been found.
 */
package com.welbera.chinaums.user.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welbera.chinaums.common.util.LogUtil;

public class LimitDetailResponse {
  public String feeAmt;
  public String payAmt;

  public String transCode;
  public String srcReqDate;
  public String srcReqSettleDate;
  public String srcReqTime;
  public String srcReqId;
  public String transSettleDate;
  public String transTime;
  public String transReqId;
  public String transDate;
  public String memo;
  public String errCode;
  public String errInfo;
  
  public ArrayList<RepaymentPlan> limitDetails;
  
  /**
   * Returns null for an empty array, which parseJson never passes. Elements that throw while
   * converting are logged and skipped, so the list may hold fewer entries than the array.
   */
  private static ArrayList<RepaymentPlan> parseLimitDetails(JSONArray array) {
    ArrayList<RepaymentPlan> bankList = null;
    int   bankCount = array.length();
    if(bankCount > 0) {
      bankList = new ArrayList<RepaymentPlan>();
    }
    else return bankList;
    
    for(int i=0; i < bankCount; i++) {
      try {
        JSONObject jobj = array.getJSONObject(i);
        bankList.add(RepaymentPlan.fromJson(jobj));
      } catch (Exception je) {
        LogUtil.log("IResponseLimitDetailItem getItem JSONException = " + je.toString());
      }
    }
    
    return bankList;
  }

  /**
   * errCode and errInfo are read up front, so they are set even when the amount and transaction
   * keys are missing.
   */
  public void parseJson(String text) {
    try {
      JSONObject localjsonobj =  new JSONObject(text);

      // optString with a null fallback gives null, not an empty string, when the key is absent.
      errCode = localjsonobj.optString("errCode", null);
      errInfo = localjsonobj.optString("errInfo", null);
      // From here getString requires each key. The first missing one throws, and limitDetails is
      // then never parsed.
      feeAmt = localjsonobj.getString("feeAmt");
      payAmt = localjsonobj.getString("payAmt");
      transCode = localjsonobj.getString("transCode");
      srcReqDate = localjsonobj.getString("srcReqDate");
      srcReqSettleDate = localjsonobj.getString("srcReqSettleDate");
      srcReqTime = localjsonobj.getString("srcReqTime");
      srcReqId = localjsonobj.getString("srcReqId");
      transSettleDate = localjsonobj.getString("transSettleDate");
      transTime = localjsonobj.getString("transTime");
      transReqId = localjsonobj.getString("transReqId");
      transDate = localjsonobj.getString("transDate");
      memo = localjsonobj.getString("memo");
      
      // Re-reading with getString sets the same values when the keys exist. When errCode or
      // errInfo is absent, this throws, so limitDetails stays unset even though every amount and
      // transaction field was read.
      errCode = localjsonobj.getString("errCode");
      errInfo = localjsonobj.getString("errInfo");
      
      // A missing or empty array leaves limitDetails as it was, null on a fresh instance.
      JSONArray jaryDetails = localjsonobj.optJSONArray("limitDetail");
      if ( jaryDetails != null && jaryDetails.length() > 0 ) {
        limitDetails = parseLimitDetails(jaryDetails);
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
