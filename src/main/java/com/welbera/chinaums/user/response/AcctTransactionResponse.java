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

  /**
   * acctCode and all transaction keys are required. The first missing key stops parsing, leaving
   * it and later fields null, and only a stack trace is printed.
   */
  public void parseJson(String text){
    try {
      JSONObject localJSONObject =new JSONObject(text);

      errCode=localJSONObject.getString("errCode");
      errInfo=localJSONObject.getString("errInfo");
      acctCode=localJSONObject.getString("acctCode");

      transCode=localJSONObject.getString("transCode");
      srcReqDate=localJSONObject.getString("srcReqDate");
      srcReqSettleDate=localJSONObject.getString("srcReqSettleDate");
      srcReqTime=localJSONObject.getString("srcReqTime");
      srcReqId=localJSONObject.getString("srcReqId");
      transReqId=localJSONObject.getString("transReqId");
      transDate=localJSONObject.getString("transDate");
      transSettleDate=localJSONObject.getString("transSettleDate");
      transTime=localJSONObject.getString("transTime");
      orderId=localJSONObject.getString("orderId");
      memo=localJSONObject.getString("memo");

    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
