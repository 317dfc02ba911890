/*
 * Parses a JSON account-balance reply into public string fields. Each key is read with optString,
 * so a missing key yields an empty string instead of aborting the parse.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBalance {

  public String errCode;
  public String errInfo;
  public String acctBalance;
  public String acctFrzBalance;
  public String acctUnTransferBal;
  public String acctFdrawBal;

  public void parseJson(String jsonText) {
    try {
      JSONObject jsonObj = new JSONObject(jsonText);
      
      // Malformed JSON fails in the constructor above, so no field is assigned; the stack trace is
      // printed and nothing is rethrown.
      errCode = jsonObj.optString("errCode");
      errInfo = jsonObj.optString("errInfo");
      acctBalance = jsonObj.optString("acctBalance");
      acctFrzBalance = jsonObj.optString("acctFrzBalance");
      acctFdrawBal = jsonObj.optString("acctFdrawBal");
      acctUnTransferBal = jsonObj.optString("acctUnTransferBal");
      
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
