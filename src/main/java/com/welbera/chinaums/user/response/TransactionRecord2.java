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

  /**
   * optString returns an empty string for absent keys, so only unparsable text can throw. That
   * exception is swallowed and every field keeps its previous value.
   */
  public void parseJson(String text){
    try {
      JSONObject localJSONObject =new JSONObject(text);

      this.errCode=localJSONObject.optString("errCode");
      this.errInfo=localJSONObject.optString("errInfo");
      this.transCode=localJSONObject.optString("transCode");
      this.srcReqDate=localJSONObject.optString("srcReqDate");
      this.srcReqSettleDate=localJSONObject.optString("srcReqSettleDate");
      this.srcReqTime=localJSONObject.optString("srcReqTime");
      this.srcReqId=localJSONObject.optString("srcReqId");
      this.transReqId=localJSONObject.optString("transReqId");
      this.transSettleDate=localJSONObject.optString("transSettleDate");
      this.transTime=localJSONObject.optString("transTime");
      this.transDate=localJSONObject.optString("transDate");
      this.orderId=localJSONObject.optString("orderId");
      this.memo=localJSONObject.optString("memo");

    }
    catch (JSONException localJSONException)
    {
    }
  }
}
