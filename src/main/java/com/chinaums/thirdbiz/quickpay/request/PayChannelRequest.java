/*
 * Builds the pay-channel request from the CommonHeaderData fields, then the msgType, account,
 * customer, amount and bill fields set by the caller. getFunctionTag is fixed to
 * THIRDBIZPAY_PAYCHANNEL, but the message type comes from the msgType field, so the caller must
 * set it; any field left null is dropped from the JSON.
 */
package com.chinaums.thirdbiz.quickpay.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.CommonHeaderData;

import org.json.JSONObject;

public final class PayChannelRequest extends CommonHeaderData implements IGetInfo {
	public String accountNo;
	public String customerId;
	public String amount;
	public String billsMID;
	public String billsTID;
	public String msgType;
	public String saleType;
	public String pAccount;
     
    @Override
	public final void addJson(JSONObject reqData) {
		super.addJson(reqData);
	}
     
    @Override
	public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.THIRDBIZPAY_PAYCHANNEL.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject reqData = new JSONObject();
        addJson(reqData);
		try {
			// Unlike the order request, msgType has no table fallback here, so a null value leaves
			// the key out.
			reqData.put("msgType", msgType);
			reqData.put("accountNo", accountNo);
			reqData.put("customerId", customerId);
			reqData.put("pAccount", pAccount);
			reqData.put("amount", amount);
			reqData.put("billsMID", billsMID);
			reqData.put("billsTID", billsTID);
			reqData.put("saleType", saleType);
			
			Common.getSp("sourceLocation");
		}catch(Exception e) {
        	e.printStackTrace();
        }
        return new String[] { reqData.toString() };
    }
}
