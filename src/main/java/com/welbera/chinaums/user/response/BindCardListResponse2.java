/*
 * Parses a bound-card list reply. Entries that share a card number are merged into one
 * BankCardLimitInfo, so a card appears once with its use types combined. The cards are parsed only
 * when errCode is 0000.
 */
package com.welbera.chinaums.user.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;

public class BindCardListResponse2 {

  public String errCode;
  public String groupKey;
  public String itemCount;
  public ArrayList<BankCardLimitInfo> bindCards;

  /**
   * Builds the list in array order and keeps the first entry seen for each card number. Each new
   * entry is checked against every card already in the list.
   */
  private static ArrayList<BankCardLimitInfo> parseBindCards(JSONArray array) {
    ArrayList<BankCardLimitInfo> cardList = null;
    int   count = array.length();
    if(count > 0) {
      cardList = new ArrayList<BankCardLimitInfo>();
    }
    else return cardList;

    for(int i=0; i < count; i++) {
      Boolean bContained = false;
      try {
        // Any exception from reading or converting an element, including a null card number on a
        // listed card, drops only that element and is logged.
        JSONObject jobj = array.getJSONObject(i);
        BankCardLimitInfo temp = BankCardLimitInfo.fromJson(jobj);

        // Entries for a card already in the list are merged by appending their use type
        for(BankCardLimitInfo item : cardList){
          if(item.bankCardNo.equals(temp.bankCardNo)){
            // Only useType is taken from a duplicate entry; its other values are discarded.
            item.useType = item.useType + temp.useType;
            bContained = true;
            break;
          }
        }
        if(!bContained) cardList.add(temp);
      } catch (Exception je) {
        LogUtil.log("ResponseVABankList getItem JSONException = " + je.toString());
      }
    }

    return cardList;
  }

  public void parseJson(String jsonText) {
    try {
      LogUtil.log("jsonText =================> received");
      JSONObject jsonObj = new JSONObject(jsonText);

      // optString gives empty strings for missing keys, so a reply without errCode still parses
      // but fails the 0000 check below.
      errCode = jsonObj.optString("errCode");
      itemCount = jsonObj.optString("itemCount");

      // On any other code bindCards is left untouched, null on a fresh instance.
      if(!Common.isNullOrEmpty(errCode) && errCode.equalsIgnoreCase("0000")) {

        JSONArray jaryDetails = jsonObj.optJSONArray("bindCardDetail");
        if ( jaryDetails != null && jaryDetails.length() > 0 ) {
          bindCards = parseBindCards(jaryDetails);
        }
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }

  }
}
