/*
 * Builds the quick-pay channel query (msgType 19901030) from customer, account, order and card
 * number. It shares the VA_RECHARGE_QUERY tag with the card channel and SMS requests, so msgType
 * marks which query is meant. The JSON is returned in a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 快捷支付查询支付渠道
 * 
 */

public class RequestQuickPayChannel extends CommonHeaderData implements
		IGetInfo {
	/** 报文类型 （固定） */
	public String msgType = "19901030";
	/** 客户号 */
	public String customerId;
	/** 支付卡号 */
	public String payCardNo;

	/** 账户编号 */
	public String accountNo;
	
	/** 订单号 */
	public String orderId;
	
	public void addJson(JSONObject jsonObject) {
		super.addJson(jsonObject);
	}

	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VA_RECHARGE_QUERY.getFunctionTag();
	}

	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		try {
			root.put("msgType", msgType);
			// Unset fields are null and are dropped by put, so a query without an orderId simply
			// has no orderId key.
			root.put("payCardNo", payCardNo);
			root.put("orderId", orderId);
			root.put("customerId", customerId);
			root.put("accountNo", accountNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String arry[] = { root.toString() };
		return arry;
	}
}
