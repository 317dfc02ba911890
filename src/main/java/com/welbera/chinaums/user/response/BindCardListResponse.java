/*
 * Parses a bound-card list reply. parseResponse reads the error fields and the item count. Only on
 * a 0000 code does it hand the bindCardDetail array to parseCardList, which turns each element
 * into a BankCardInfo.
 */
package com.welbera.chinaums.user.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;

public class BindCardListResponse {
    public String errorCode;

    public String errorInfo;

    public String itemCount;

    public ArrayList<BankCardInfo>boundCards;

    /**
     * Returns null for an empty array rather than an empty list. An element that fails to convert
     * is logged and skipped, so the result can be shorter than the array.
     */
    private static ArrayList<BankCardInfo> parseCardList(JSONArray detailList) {
        ArrayList<BankCardInfo> bindCards = null;
        int count = detailList.length();
        if (count > 0) {
            bindCards = new ArrayList<BankCardInfo>();
            for (int i = 0; i < count; ++i) {
                try {
                    BankCardInfo bankCardInfo = BankCardInfo.fromJson(detailList.getJSONObject(i));
                    bindCards.add(bankCardInfo);
                } catch (Exception e) {
                    LogUtil.log("ResponsePOSPassportCardBoundList getItem JSONException = "+e.toString());
                }
            }
        }

        return bindCards;
    }

    public void parseResponse(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            this.errorCode = jsonObject.getString("errCode");
            this.errorInfo = jsonObject.getString("errInfo");;

            this.itemCount = jsonObject.getString("itemCount");

            // The code comparison ignores case. With any other code, or with no bindCardDetail
            // array, boundCards keeps its previous value, which is null on a fresh object.
            if (!Common.isNullOrEmpty(errorCode) && this.errorCode.equalsIgnoreCase("0000")) {
                JSONArray detailList = jsonObject.optJSONArray("bindCardDetail");
                if (detailList != null && detailList.length() > 0) {
                    boundCards = parseCardList(detailList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
