package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

import de.akquinet.android.androlog.Log;

public class CardLimitResponse {

  public String errCode;
  public String errInfo;

  public String dayLimitAmt;
  public String bankName;
  public String limitAmt;
  public String idNumber;
  public String cardType;
  public String ukeyAgreement;
  public String bankCode;
  public String cardNo;
  public String monLimitAmt;

  /**
   * Every key is required. The first missing one stops parsing and leaves the remaining fields
   * unset.
   */
  public void parseJson(String text) {
    try {
      JSONObject localjsonobj =  new JSONObject(text);

      errCode = localjsonobj.getString("errCode");
      errInfo = localjsonobj.getString("errInfo");

      dayLimitAmt = localjsonobj.getString("dayLimitAmt");
      bankName = localjsonobj.getString("bankName");
      limitAmt = localjsonobj.getString("limitAmt");
      // The server key is "iD", not "idNumber", so renaming this field does not change the key.
      idNumber = localjsonobj.getString("iD");
      cardType = localjsonobj.getString("cardType");
      ukeyAgreement = localjsonobj.getString("ukeyAgreement");
      bankCode = localjsonobj.getString("bankCode");
      cardNo = localjsonobj.getString("cardNo");
      monLimitAmt = localjsonobj.getString("monLimitAmt");

    } catch (JSONException e) {
      Log.d( "JSONException:" + e.getMessage());
    }
  }
}
