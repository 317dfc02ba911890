/*
 * Parses the POS box card-binding list reply. paramJson reads errCode, errInfo and itemCount as
 * required strings. Only for a 0000 code does it pass the optional bindCardDetail array to
 * getItem, which builds one IResponsePOSPassportCardBoundItem per element through getInfo.
 */
package com.welbera.chinaums.user.response;

import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:POS盒子卡签约列表
 */
public class ResponsePOSPassportCardBoundList {
    public String errCode;
    public String errInfo;
    public String itemCount;
    /**
     * Stays null for a failed reply or an absent or empty array; it also stays null when itemCount
     * is missing, because that getString throws before the array is read.
     */
    public ArrayList<IResponsePOSPassportCardBoundItem> items = null;

    private static ArrayList<IResponsePOSPassportCardBoundItem> getItem(
            JSONArray array) {
        ArrayList<IResponsePOSPassportCardBoundItem> items = null;
        int count = array.length();
        if (count > 0) {
            items = new ArrayList<IResponsePOSPassportCardBoundItem>();
            // An element that fails in getJSONObject or getInfo is printed and skipped, so a
            // three-element array with one bad entry yields a two-item list.
            for (int i = 0; i < count; i++) {
                try {
                    items
                            .add(IResponsePOSPassportCardBoundItem
                                    .getInfo(array.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }
    public void paramJson(String json) {
        try{
            JSONObject mJsonObject = new JSONObject(json);
            this.errCode = mJsonObject.getString("errCode");
            this.errInfo = mJsonObject.getString("errInfo");
            this.itemCount = mJsonObject.getString("itemCount");
            if (!Common.isNullOrEmpty(this.errCode)
                    && this.errCode.equalsIgnoreCase("0000")) {
                JSONArray detailArray = mJsonObject
                        .optJSONArray("bindCardDetail");
                if (detailArray != null && detailArray.length() > 0) {
                    this.items = getItem(detailArray);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
