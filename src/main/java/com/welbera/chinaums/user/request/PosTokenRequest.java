/*
 * Builds the POS token request: the common parameters, user code, card number, account PIN and
 * token type, plus a fixed msgType literal, serialised as one JSON string in a one-element array.
 * Its function tag is shared with the card-bind requests, and the msgType literal differs.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class PosTokenRequest extends CommonRequestParams implements IGetInfo {
	
	// 用户标识AM
	public String userCode;
	// 动态卡号
	public String bankCardNo;
	// 账户密码(支付密码)
	public String accountPIN;
	// 令牌类型
	public String tokenType;

	/**
	 * 添加通用参数
	 * 
	 * @param obj
	 */
	@Override
	public void addCommonParams(JSONObject obj) {
		super.addCommonParams(obj);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
	}

	@Override
	public String[] getInfo() {

		JSONObject obj = new JSONObject();
		addCommonParams(obj);
		try {
			obj.put("userCode", userCode);
			obj.put("bankCardNo", bankCardNo);
			obj.put("accountPIN", accountPIN);
			obj.put("tokenType", tokenType);
			// A null value in an earlier field removes only that one key, so msgType is still
			// written.
			obj.put("msgType", "71000395");
		} catch (Exception e) {
			LogUtil.log(this.getClass().getSimpleName()+e.getMessage());
		}
		// 只记录字段名，不记录密码
		LogUtil.log("RequestPOSPassportGetToken,POS通获取令牌报文："+obj.names());
		return new String[] { obj.toString() };
	}

}
