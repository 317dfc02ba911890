/*
 * Parses a fund detail list reply. parseResponse reads the error pair and rowCount. Only for a
 * 0000 code and a non-empty detail array does it build details through parseDetailList, which
 * keeps the first entry seen for each card number.
 */
package com.welbera.chinaums.user.response;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.akquinet.android.androlog.Log;

public class FundDetailListResponse {
    public String errorCode;
    
    public String errorInfo;
    
    public String rowCount;
    
    public ArrayList<CardLimitDetail> details;

    /**
     * Returns null for an empty array. Each element is converted by CardLimitDetail.fromJson and
     * compared with every entry kept so far, so the work grows with the square of the array size.
     * For cards A, B, A the result is A, B, holding the first A. An exception while converting or
     * comparing one element is logged, and that element is skipped.
     */
    private static ArrayList<CardLimitDetail> parseDetailList(JSONArray detailList) {
    	ArrayList<CardLimitDetail> cardLimitDetails = null;
        int count = detailList.length();
        if (count > 0) {
        	cardLimitDetails = new ArrayList<CardLimitDetail>();
            for (int i = 0; i < count; ++i) {
                try {
                	Boolean adduseLimit = false;
                	CardLimitDetail cardLimitDetail = CardLimitDetail.fromJson(detailList.getJSONObject(i));
                	// skip entries whose card number is already in the list
                	for (CardLimitDetail c : cardLimitDetails) {
                		
						if (c.cardNo.equals(cardLimitDetail.cardNo)) {
							adduseLimit = true;
							break;
						}
					}
                	if (!adduseLimit) {
						cardLimitDetails.add(cardLimitDetail);
					}
					
                } catch (Exception e) {
                	Log.d("Exception:"+e.getMessage());
                }
            }
        }

        return cardLimitDetails;
    }
    
    public void parseResponse(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            this.errorCode = jsonObject.getString("errCode");
            this.errorInfo = jsonObject.getString("errInfo");;
            this.rowCount = jsonObject.getString("rowCount");
            
            // TextUtils.isEmpty rejects a null or empty code before the case-insensitive
            // comparison with 0000.
            if (!TextUtils.isEmpty(errorCode) && this.errorCode.equalsIgnoreCase("0000")) {
                JSONArray detailList = jsonObject.optJSONArray("detail");
                if (detailList != null && detailList.length() > 0) {
                	
                	details = parseDetailList(detailList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
