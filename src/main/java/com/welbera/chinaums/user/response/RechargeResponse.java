/*
 * Parses a recharge reply. respCode is always read. The fee, amount, recharge, transaction id and
 * user fields are read only when the code signals success.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

public class RechargeResponse {

  public String fee;
  public String amount;
  public String recharge;
  public String accountNo;
  public String userName;
  public String userNickName;
  public String transId;
  public String respCode;

  public void parseJson(String jsonText) {
    try {
      JSONObject jsonObj = new JSONObject(jsonText);
      
      // A missing respCode throws JSONException, so no field is set.
      respCode = jsonObj.getString("respCode");
      
      // Only "00", compared ignoring case, counts as success. Any other code leaves the remaining
      // fields untouched, null on a fresh instance.
      if(!Common.isNullOrEmpty(respCode) && respCode.equalsIgnoreCase("00")) {
        fee = jsonObj.getString("fee");
        amount = jsonObj.getString("amount");
        recharge = jsonObj.getString("recharge");
        transId = jsonObj.getString("transId");
        userName = jsonObj.getString("userName");
        accountNo = jsonObj.getString("accountNo");
        userNickName = jsonObj.getString("userNickName");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

}
