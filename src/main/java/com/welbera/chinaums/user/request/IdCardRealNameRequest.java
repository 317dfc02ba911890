/*
 * Builds a one-element string array with the JSON for an identity card real-name application: user
 * code, upload date, card expiry, real name and id number.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/**
 * 身份证实名申请请求类
 * 
 */
public class IdCardRealNameRequest extends CommonRequestParams implements IGetInfo {

	/**
	 * 用户编码
	 */
	public String userCode;
	/**
	 * 上传日期
	 */
	public String uploadDate;
	/**
	 * 身份证到期时间
	 */
	public String idCardExpire;
	/**
	 * 用户真实姓名
	 */
	public String userRealName;
	/**
	 * 证件号码
	 */
	public String idNo;

	@Override
	public void addCommonParams(JSONObject jsonObject) {
		super.addCommonParams(jsonObject);
	}

	@Override
	public String getFunctionTag() {
		// Shares the VIRTUALACCOUNT_REQUEST function tag with the result query and the card mobile
		// change; the msgType literal set in getInfo is what sets this request apart.
		return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject jsonObject = new JSONObject();
		addCommonParams(jsonObject);
		try {
			jsonObject.put("userCode", userCode);
			jsonObject.put("uploadDate", uploadDate);
			jsonObject.put("idCardExpire", idCardExpire);
			jsonObject.put("userRealName", userRealName);
			// The idNo field is sent under the key "IDNo".
			jsonObject.put("IDNo", idNo);
			jsonObject.put("msgType", "79901601");
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}
		// Only msgType is logged, so the name and id number stay out of the log.
		LogUtil.log("RequestIdCardRealName,身份证实名申请报文：msgType=" + jsonObject.optString("msgType"));
		return new String[] { jsonObject.toString() };
	}
}
