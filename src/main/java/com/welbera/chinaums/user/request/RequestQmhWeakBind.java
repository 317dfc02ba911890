/*
 * Builds the weak card-binding request for the QR code flow: header data first, then customerId,
 * cardNo, bizType and cardType, and a msgType taken, like the function tag, from the
 * THRID_WEAK_BIND entry. The JSON text is returned as the single element of an array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码弱绑卡
 * 
 */

public class RequestQmhWeakBind extends CommonHeaderData implements IGetInfo {
	/** 客户号 */
	public String customerId;

	/** 业务类型 */
	public String bizType;

	/** 卡类型 */
	public String cardType;

	/** 卡号 */
	public String cardNo;

	public String msgType;

	public void addJson(JSONObject jsonObject) {
		super.addJson(jsonObject);
	}

	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.THRID_WEAK_BIND.getFunctionTag();
	}

	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		try {
			root.put("customerId", customerId);
			// Null values, such as an unset cardType, are left out of root by put.
			root.put("cardNo", cardNo);
			root.put("bizType", bizType);
			root.put("cardType", cardType);
			root.put("msgType", UmsConstant.FunctionTagTable.THRID_WEAK_BIND.getMsgType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String[] arry = { root.toString() };
		return arry;
	}
}
