/*
 * Builds the QR code card unbinding request. It carries customerId, cardNo and bizType but no card
 * type, and takes both its function tag and body msgType from the THRID_WEAK_UNBIND entry. The
 * JSON text comes back as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码解绑卡
 * 
 */

public class RequestQmhWeakUnBind extends CommonHeaderData implements IGetInfo {

	/** 客户号 */
	public String customerId;

	/** 业务类型 */
	public String bizType;

	/** 卡号 */
	public String cardNo;

	public String msgType;

	public void addJson(JSONObject jsonObject) {
		super.addJson(jsonObject);
	}

	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.THRID_WEAK_UNBIND.getFunctionTag();
	}

	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		try {
			root.put("customerId", customerId);
			root.put("cardNo", cardNo);
			root.put("bizType", bizType);
			// Reading msgType from the table keeps it matched to the tag from getFunctionTag.
			root.put("msgType",
					UmsConstant.FunctionTagTable.THRID_WEAK_UNBIND.getMsgType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String[] arry = { root.toString() };
		return arry;
	}
}
