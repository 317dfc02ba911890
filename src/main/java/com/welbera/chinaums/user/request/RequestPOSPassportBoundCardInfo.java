/*
 * Builds the body that lists bank cards bound to a userCode, optionally narrowed by
 * debitCreditFlag. getInfo writes header data, then the two fields and a fixed message type, and
 * returns the JSON in a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * POS通获取已绑定银行卡列表
 * 
 */

public class RequestPOSPassportBoundCardInfo extends CommonHeaderData implements
		IGetInfo {
	/** 账户ID */
	public String userCode;
	
	/** 借贷记标示类型 ”2：贷记卡  ”1：借记卡   “不填：借记卡+贷记卡  */
	public String debitCreditFlag;	
	
	/** 消息类型 */
	public String msgType;
	
	public void addJson(JSONObject jsonObject) {
		super.addJson(jsonObject);
	}

	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
	}

	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		
		String[] result = new String[1];
		try {
			root.put("userCode", userCode);
			// A null debitCreditFlag is dropped by put, which gives the absent value that the
			// field note reads as debit plus credit.
			root.put("debitCreditFlag", debitCreditFlag);
			// The message type sent is fixed here as 71000394.
			root.put("msgType", "71000394");	
		} catch (Exception e) {
			e.printStackTrace();
		}
		result[0] = root.toString();
		return result;
	}
}
