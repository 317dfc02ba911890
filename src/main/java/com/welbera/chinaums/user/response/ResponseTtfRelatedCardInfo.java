/*
 * Parses a related-card JSON reply into eleven public strings, among them card number, bank, card
 * type and the single, daily and monthly limit amounts. The amounts stay strings and are not
 * turned into numbers.
 */
package com.welbera.chinaums.user.response;

import de.akquinet.android.androlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTtfRelatedCardInfo {

	public String errCode;
	public String errInfo;
	public String dayLimitAmt;
	public String bankName;
	public String limitAmt;
	public String iD;
	public String cardType;
	public String ukeyAgreement;
	public String bankCode;
	public String cardNo;
	public String monLimitAmt;
    
	public void paramJson(String s) {
		JSONObject jsonObject;
		try {
			// The keys are read in this order, so a missing key ends parsing there. The exception
			// is only logged, so that field and every later one keep their previous values.
			jsonObject = new JSONObject(s);
			errCode = jsonObject.getString("errCode");
			errInfo = jsonObject.getString("errInfo");
			dayLimitAmt = jsonObject.getString("dayLimitAmt");
			bankName = jsonObject.getString("bankName");
			limitAmt = jsonObject.getString("limitAmt");
			iD = jsonObject.getString("iD");
			cardType = jsonObject.getString("cardType");
			ukeyAgreement = jsonObject.getString("ukeyAgreement");
			bankCode = jsonObject.getString("bankCode");
			cardNo = jsonObject.getString("cardNo");
			monLimitAmt = jsonObject.getString("monLimitAmt");
          } catch (JSONException e) {
			Log.d("JSONException:" + e.getMessage());
        }
    }

}
