/*
 * Builds a one-element string array with the JSON for an IC card balance order, holding the amount
 * and a message type that, like the function tag, comes from the IC_SERVICE_BALANCE_ORDER table
 * entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class IcBalanceOrderRequest extends CommonRequestParams implements IGetInfo {
	// 交易金额
	public String amount = "0";

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.IC_SERVICE_BALANCE_ORDER.getMsgType();
	}

	@Override
	public void addCommonParams(JSONObject jsonObject) {
		super.addCommonParams(jsonObject);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.IC_SERVICE_BALANCE_ORDER.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject jsonObject = new JSONObject();
		addCommonParams(jsonObject);
		try {
			jsonObject.put("amount", amount);
			// msgType is read from the table entry on each call rather than kept in a field, so
			// callers cannot override it.
			jsonObject.put("msgType", getMsgType());
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}
		return new String[] { jsonObject.toString() };
	}
}
