/*
 * Parses a bank-card limit reply into string fields for the card, the bank, the owner's id number
 * and the day, month and overall limit amounts. Every key is required.
 */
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

  public void parseJson(String text) {
    try {
      JSONObject jsonObject =  new JSONObject(text);

      errCode = jsonObject.getString("errCode");
      errInfo = jsonObject.getString("errInfo");

      dayLimitAmt = jsonObject.getString("dayLimitAmt");
      bankName = jsonObject.getString("bankName");
      limitAmt = jsonObject.getString("limitAmt");
      // The JSON key for the id number is "iD", not "idNumber".
      idNumber = jsonObject.getString("iD");
      cardType = jsonObject.getString("cardType");
      ukeyAgreement = jsonObject.getString("ukeyAgreement");
      bankCode = jsonObject.getString("bankCode");
      cardNo = jsonObject.getString("cardNo");
      monLimitAmt = jsonObject.getString("monLimitAmt");

    } catch (JSONException e) {
      // A missing key or malformed text is logged as a debug message only. Fields after the
      // failing key keep their previous values.
      Log.d( "JSONException:" + e.getMessage());
    }
  }
}
