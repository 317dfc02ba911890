/*
 * Parses a JSON account-transaction reply into public string fields: error info, the account code,
 * the request and transaction identifiers, the dates and times, the order id and a memo. Each key
 * is required by getString.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class AcctTransactionResponse {
  public String errCode;
  public String errInfo;
  public String acctCode;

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

  public void parseJson(String text){
    try {
      JSONObject jsonObject =new JSONObject(text);

      // Keys are read in a fixed order. The first one missing throws, so later fields keep their
      // prior values, null on a fresh instance, and the exception is only printed.
      errCode=jsonObject.getString("errCode");
      errInfo=jsonObject.getString("errInfo");
      acctCode=jsonObject.getString("acctCode");

      transCode=jsonObject.getString("transCode");
      srcReqDate=jsonObject.getString("srcReqDate");
      srcReqSettleDate=jsonObject.getString("srcReqSettleDate");
      srcReqTime=jsonObject.getString("srcReqTime");
      srcReqId=jsonObject.getString("srcReqId");
      transReqId=jsonObject.getString("transReqId");
      transDate=jsonObject.getString("transDate");
      transSettleDate=jsonObject.getString("transSettleDate");
      transTime=jsonObject.getString("transTime");
      orderId=jsonObject.getString("orderId");
      memo=jsonObject.getString("memo");

    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
