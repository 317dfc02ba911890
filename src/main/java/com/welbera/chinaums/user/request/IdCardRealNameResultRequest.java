/*
 * Builds a one-element string array with the JSON that asks for the outcome of a real-name
 * application, identified by user code and a fixed msgType, under the VIRTUALACCOUNT_REQUEST tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/**
 * 身份证实名申请结果查询
 * 
 */
public class IdCardRealNameResultRequest extends CommonRequestParams implements IGetInfo {

	/**
	 * 用户编码
	 */
	public String userCode;

	@Override
	public void addCommonParams(JSONObject jsonObject) {
		super.addCommonParams(jsonObject);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject jsonObject = new JSONObject();
		addCommonParams(jsonObject);
		try {
			jsonObject.put("userCode", userCode);
			jsonObject.put("msgType", "79902601");
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}
		// The whole body, common parameters included, is logged before it is returned.
		LogUtil.log("RequestIdCardRealNameGetResult,身份证实名申请结果查询报文：" + jsonObject.toString());
		return new String[] { jsonObject.toString() };
	}
}
