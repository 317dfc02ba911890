/*
 * Builds the JSON body of a virtual-account activation request. getInfo adds userCode, acctCode,
 * acctType, both PIN fields and msgType to the common header. The function tag comes from
 * VIRTUALACCOUNT_REQUEST.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

public class RequestVAActive extends CommonHeaderData implements IGetInfo {
	/**
	 * Defaults to "11000374" and is sent as the body's msgType unless reassigned.
	 */
	public String msgType="11000374";

	public String channelId;
	public String transCode;
	public String srcReqId;
	public String srcReqDate;
	public String srcReqTime;
	public String srcReqSettleDate;
	public String signature;
	public String orderSource;

	public String userCode;

	public String accountPIN;
	public String confirmPIN;
	//账户类型
	public String acctType;
	//虚账号
	public String acctCode;

	@Override
	public void addJson(JSONObject jsonObject) {
		super.addJson(jsonObject);

	}

	
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
	}

	
	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addJson(json);
		try {
			json.put("userCode", userCode);
			json.put("acctCode", acctCode);
			json.put("acctType", acctType);

			json.put("accountPIN", accountPIN);
			// Both PIN values are sent as given; nothing here checks that they match.
			json.put("confirmPIN", confirmPIN);

			json.put("msgType", msgType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] { json.toString() };
	}

}
