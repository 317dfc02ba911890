/*
 * Builds the POS-channel unbind request for one card. After header data it sends userCode, the
 * card number under the key bankCardNo and the fixed message type 71000393, and returns the JSON
 * text as the single element of an array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * POS通解绑卡请求
 * 
 */
public class RequestPOSPassportUnCardBind extends CommonHeaderData implements
		IGetInfo {

	/** 客户号 */
	public String userCode;
	
	/** 卡号 */
	public String cardNo;	
	
	/** 消息类型 */
	public String msgType;
	
	public void addJson(JSONObject jsonObject) {
		super.addJson(jsonObject);
	}

	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
	}

	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		
		String[] result = new String[1];
		try {
			root.put("userCode", userCode);
			// The key is bankCardNo, matching the bind request, not the field name cardNo.
			root.put("bankCardNo", cardNo);
			root.put("msgType", "71000393");	
		} catch (Exception e) {
			e.printStackTrace();
		}
		result[0] = root.toString();
		return result;
	}
}
