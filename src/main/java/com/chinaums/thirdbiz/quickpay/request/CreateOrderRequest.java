/*
 * Builds the order-creation request from the CommonHeaderData fields, the fixed THIRDBIZPAY_ORDER
 * message type, the public order fields and, when a longitude is stored, a location string.
 * getInfo returns the JSON as the only element of an array. JSONObject.put drops any field left
 * null.
 */
package com.chinaums.thirdbiz.quickpay.request;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.CommonHeaderData;

import org.json.JSONObject;

public final class CreateOrderRequest extends CommonHeaderData implements IGetInfo {
	/**
	 * amount is the only field with a default, "0", so an order built without setting it still
	 * sends an amount.
	 */
	public String notifyUrl,merOrderId,merchantUserId,sign, amount = "0";
    public String customerId;
    public String billsMID;
    public String billsTID;
     
    @Override
	public final void addJson(JSONObject reqData) {
		super.addJson(reqData);
	}
     
    @Override
	public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.THIRDBIZPAY_ORDER.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject reqData = new JSONObject();
        addJson(reqData);
		try {
			reqData.put("msgType", UmsConstant.FunctionTagTable.THIRDBIZPAY_ORDER.getMsgType());
			reqData.put("merOrderId", merOrderId);
			reqData.put("notifyUrl", notifyUrl);
			reqData.put("amount", amount);
			reqData.put("customerId", customerId);
			reqData.put("billsMID", billsMID);
			reqData.put("billsTID", billsTID);
			reqData.put("merchantUserId", merchantUserId);
			reqData.put("sign", sign);
			
			SharedPreferences preferences = Common.getSp("sourceLocation");
            // sourceLocation is added only when Longitude is non-empty. It joins Longitude,
            // Latitude, Altitude and Coordinate with commas; for example, "121.4", "31.2", "" and
            // "X" give "121.4,31.2,,X".
            if (!TextUtils.isEmpty(preferences.getString("Longitude", ""))) {
                reqData.put("sourceLocation", preferences.getString("Longitude",
                        "")
                        + ","
                        + preferences.getString("Latitude", "")
                        + ","
                        + preferences.getString("Altitude", "")
                        + ","
                        + preferences.getString("Coordinate", ""));
            }
		}catch(Exception e) {
        	e.printStackTrace();
        }
        return new String[] { reqData.toString() };
    }
}
