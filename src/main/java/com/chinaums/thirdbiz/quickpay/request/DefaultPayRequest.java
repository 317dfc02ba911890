/*
 * Builds the default-pay request JSON from the CommonHeaderData fields, the
 * THIRDBIZPAY_DEFAULT_PAY message type and customerId, and returns it as a one-element array. Any
 * exception from put is printed, and the JSON built up to that point is still returned.
 */
package com.chinaums.thirdbiz.quickpay.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.user.request.CommonHeaderData;

import org.json.JSONObject;

public final class DefaultPayRequest extends CommonHeaderData implements IGetInfo {
	 public String customerId;
    
	 @Override
	public final void addJson(JSONObject reqData) {
		super.addJson(reqData);
	}
     
    @Override
	public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.THIRDBIZPAY_DEFAULT_PAY.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject reqData = new JSONObject();
        addJson(reqData);
		try {
			reqData.put("msgType", UmsConstant.FunctionTagTable.THIRDBIZPAY_DEFAULT_PAY.getMsgType());
			reqData.put("customerId", customerId);
		}catch(Exception e) {
        	e.printStackTrace();
        }
        return new String[] { reqData.toString() };
    }
}
