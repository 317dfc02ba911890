/*
 * Builds the body that queries the payment channel for a swiped card number. The superclass
 * addJson fills a new JSONObject, then payCardNo and the fixed msgType 19902302 are put, and the
 * JSON text is returned alone in a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 刷卡支付查询支付渠道
 * 
 */

public class RequestNewCardPayChannel extends CommonHeaderData implements
		IGetInfo {
	/** 报文类型 （固定） */
	public String msgType = "19902302";
	/** 支付卡号 */
	public String payCardNo;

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
			// A null payCardNo is removed from root by put rather than sent as JSON null.
			root.put("payCardNo", payCardNo);
			root.put("msgType", msgType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String arry[] = { root.toString() };
		return arry;
	}
}
