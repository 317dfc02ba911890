/*
 * Builds a one-element string array with the JSON for a purchase order, carrying bill number,
 * amounts, split mark and customer, under the EPOS_BUY_ORDER function tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class BuyOrderRequest extends CommonRequestParams implements IGetInfo {
	public String czInstName;
	public String billNo;// 订单号
	public String amount; // 支付金额
	public String splitMark;
	/**
	 * Default message type, sent as msgType unless the caller replaces it before getInfo.
	 */
	public String msgType = "61000304"; // 消息类型
	public String totalAmt;
	public String customerId;

	@Override
	public void addCommonParams(JSONObject jsonObject) {
		super.addCommonParams(jsonObject);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.EPOS_BUY_ORDER.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject jsonObject = new JSONObject();
		// Common parameters go in first, so a field written below replaces any same-named key they
		// set.
		addCommonParams(jsonObject);
		try {
			jsonObject.put("msgType", msgType);
			jsonObject.put("billNo", billNo);
			jsonObject.put("totalAmt", totalAmt);
			jsonObject.put("splitMark", splitMark);
			jsonObject.put("czInstName", czInstName);
			jsonObject.put("amount", amount);
			// eventIdSuffix is always the literal "ORDER"; no field controls it.
			jsonObject.put("eventIdSuffix", "ORDER");
			jsonObject.put("customerId", customerId);
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}
		return new String[] { jsonObject.toString() };
	}
}
