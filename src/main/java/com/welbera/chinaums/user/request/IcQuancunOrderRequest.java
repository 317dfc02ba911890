/*
 * Builds a one-element string array with the JSON for an IC card order carrying amount and
 * customer id, with message type and function tag from the IC_SERVICE_QUANCUN_ORDER table entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/** 
 * @ClassName: IcQuancunOrderRequest 
 */
public class IcQuancunOrderRequest extends CommonRequestParams implements IGetInfo {
	// 交易金额
	public String amount = "";
	// 用户编码
	public String customerId = "";

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.IC_SERVICE_QUANCUN_ORDER.getMsgType();
	}

	@Override
	public void addCommonParams(JSONObject jsonObject) {
		super.addCommonParams(jsonObject);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.IC_SERVICE_QUANCUN_ORDER.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject jsonObject = new JSONObject();
		addCommonParams(jsonObject);
		try {
			// Both fields default to empty strings, so their keys appear in the body even when
			// unset.
			jsonObject.put("amount", amount);
			jsonObject.put("customerId", customerId);
			jsonObject.put("msgType", getMsgType());
			// The function tag is also written into the body as commandId, so the routing tag and
			// the one in the payload always match.
			jsonObject.put("commandId", getFunctionTag());
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}
		return new String[] { jsonObject.toString() };
	}
}
