/*
 * Builds a one-element string array holding the JSON query for a purchase bill, keyed by the
 * platform bill number, under the EPOS_BUY_BILL_QUERY function tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class BuyBillQueryRequest extends CommonRequestParams implements IGetInfo {

	public String billNo; // 平台订单号
	/**
	 * Default message type; a caller may overwrite it before getInfo, which sends whatever value
	 * is here at that moment.
	 */
	public String msgType = "11000304"; // 消息类型

	
	@Override
	public void addCommonParams(JSONObject jsonObject) {
		super.addCommonParams(jsonObject);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.EPOS_BUY_BILL_QUERY.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject jsonObject = new JSONObject();
		addCommonParams(jsonObject);
		try {
			// A null billNo is left out of the JSON, as org.json drops the key when put is given
			// null.
			jsonObject.put("billNo", billNo);
			jsonObject.put("msgType", msgType);
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}
		return new String[] { jsonObject.toString() };
	}
}
