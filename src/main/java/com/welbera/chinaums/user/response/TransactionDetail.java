/*
 * Parses a transaction-detail reply into error info, the transaction code, the request and
 * transaction ids, dates and times, the order id and a memo. Every key is required by getString.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionDetail {

  public String errCode;
  public String errInfo;

  public String transCode;
  public String srcReqDate;
  public String srcReqSettleDate;
  public String srcReqTime;
  public String srcReqId;
  public String transReqId;
  public String transDate;
  public String transSettleDate;
  public String transTime;
  public String orderId;
  public String memo;

  public void parseJson(String text) {
    try {
      JSONObject localjsonobj =  new JSONObject(text);

      // Keys are read in order. The first missing one stops the parse, so the later fields keep
      // their prior values, null on a fresh instance.
      errCode = localjsonobj.getString("errCode");
      errInfo = localjsonobj.getString("errInfo");

      // An error reply that carries only errCode and errInfo leaves every transaction field unset.
      transCode=localjsonobj.getString("transCode");
      srcReqDate=localjsonobj.getString("srcReqDate");
      srcReqSettleDate=localjsonobj.getString("srcReqSettleDate");
      srcReqTime=localjsonobj.getString("srcReqTime");
      srcReqId=localjsonobj.getString("srcReqId");
      transReqId=localjsonobj.getString("transReqId");
      transDate=localjsonobj.getString("transDate");
      transSettleDate=localjsonobj.getString("transSettleDate");
      transTime=localjsonobj.getString("transTime");
      orderId=localjsonobj.getString("orderId");
      memo=localjsonobj.getString("memo");

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

}
