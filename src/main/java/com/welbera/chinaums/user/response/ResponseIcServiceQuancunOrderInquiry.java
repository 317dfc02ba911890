/*
 * Parses an order-inquiry JSON reply into public fields. paramJson reads the error code, message,
 * order id, amount and sales slip. Only when the code equals 0000 (ignoring case) does it turn the
 * optional salesSlipDetails array into items through getItem, which hands each element to
 * IResponseQuancunOrderSalesSlipItem.getInfo. A missing required key or malformed JSON is caught
 * and printed, and every field after that point is left unset by this call.
 */
package com.welbera.chinaums.user.response;

import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @File: ResponseIcServiceQuancunOrderInquiry  com.welbera.chinaums.user.response
 * @Description: 账单详情
 */
public class ResponseIcServiceQuancunOrderInquiry {
    public String errCode;
    public String errInfo;
    public String orderId;//是	商户自身的订单号
    public String amount;//是	此次缴费的账单总额
    public String salesSlip;//暂时不知是什么 放这吧
    public String orderTime; // 订单时间
    public String memo;

    /**
     * Stays null unless the reply succeeds and carries a non-empty detail array.
     */
    public ArrayList<IResponseQuancunOrderSalesSlipItem> items = null;

    private static ArrayList<IResponseQuancunOrderSalesSlipItem> getItem(
            JSONArray array) {
        ArrayList<IResponseQuancunOrderSalesSlipItem> items = null;
        // Returns null for an empty array, otherwise a list in array order; an element that fails
        // to parse is printed and skipped, so the list can be shorter than the array.
        int count = array.length();
        if (count > 0) {
            items = new ArrayList<IResponseQuancunOrderSalesSlipItem>();
            for (int i = 0; i < count; i++) {
                try {
                    items
                            .add(IResponseQuancunOrderSalesSlipItem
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
            this.orderId = mJsonObject.getString("orderId");
            this.amount = mJsonObject.getString("amount");
            this.salesSlip = mJsonObject.getString("salesSlip");
            if (!Common.isNullOrEmpty(this.errCode)
                    && this.errCode.equalsIgnoreCase("0000")) {
                JSONArray detailArray = mJsonObject
                        .optJSONArray("salesSlipDetails");
                if (detailArray != null && detailArray.length() > 0) {
                    this.items = getItem(detailArray);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
