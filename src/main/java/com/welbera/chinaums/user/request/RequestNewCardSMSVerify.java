/*
 * Builds the swiped-card SMS verification request (msgType 19903302) carrying card number, mobile
 * number, callFlow and the required and optional card-factor strings. It shares the
 * VA_RECHARGE_QUERY function tag with the card channel query, so msgType is what separates them in
 * the body.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 刷卡短信验证余额查询请求数据
 * 
 */

public class RequestNewCardSMSVerify extends CommonHeaderData implements
		IGetInfo {
	/** 报文类型 （固定） */
	public String msgType = "19903302";

	/** 卡号 */
	public String payCardNo;

	/**
	 * 手机号码
	 */
	public String mobileNo;

	/**
	 * 签到返回的随机数
	 */
	public String callFlow;
	/**
	 * 请求卡要素
	 */
	public String requiredFactor;
	/**
	 * 可选要素
	 */
	public String optionalFactor;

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
			// Each field is copied as is; any left null is removed from root by put, so the server
			// sees the key missing rather than null.
			root.put("payCardNo", payCardNo);
			root.put("msgType", msgType);
			root.put("mobileNo", mobileNo);
			root.put("requiredFactor", requiredFactor);
			root.put("optionalFactor", optionalFactor);
			root.put("callFlow", callFlow);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String[] array = new String[1];
		array[0] = root.toString();
		return array;
	}
}
