/*
 * Parses a transaction record from JSON into string fields. It is lenient: every key is read with
 * optString, so missing keys become empty strings and one absent key never blocks the others.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionRecord2 {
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

  public void parseJson(String text){
    try {
      // Only malformed text can throw here. The handler below is empty, so such input leaves every
      // field as it was and produces no output.
      JSONObject jsonObject =new JSONObject(text);

      // The this. prefix is not needed for disambiguation, since no local name matches a field.
      this.errCode=jsonObject.optString("errCode");
      this.errInfo=jsonObject.optString("errInfo");
      this.transCode=jsonObject.optString("transCode");
      this.srcReqDate=jsonObject.optString("srcReqDate");
      this.srcReqSettleDate=jsonObject.optString("srcReqSettleDate");
      this.srcReqTime=jsonObject.optString("srcReqTime");
      this.srcReqId=jsonObject.optString("srcReqId");
      this.transReqId=jsonObject.optString("transReqId");
      this.transSettleDate=jsonObject.optString("transSettleDate");
      this.transTime=jsonObject.optString("transTime");
      this.transDate=jsonObject.optString("transDate");
      this.orderId=jsonObject.optString("orderId");
      this.memo=jsonObject.optString("memo");

    }
    catch (JSONException e)
    {
    }
  }
}
