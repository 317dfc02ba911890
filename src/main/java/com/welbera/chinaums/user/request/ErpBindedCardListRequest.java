/*
 * Builds the request body for the bound-card list. getInfo fills fixed business, card and message
 * codes and the current customer id, then adds the parent's fields and returns the JSON text as a
 * one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * <P>
 * 文件名称: ErpBindedCardListRequest.java
 * </P>
 */

public final class ErpBindedCardListRequest extends CommonHeaderData implements IGetInfo {
	@Override
	public final void addJson(JSONObject jb) {
		super.addJson(jb);
	}

	@Override
	public final String getFunctionTag() {
		return UmsConstant.FunctionTagTable.ERP_BINDED_CARDLIST.getFunctionTag();
	}

	@Override
	public final String[] getInfo() {
		String[] params = new String[1];
		JSONObject jb = new JSONObject();
		try {
			jb.put("businessType", "01");
			jb.put("cardType", "7");
			jb.put("msgType", "71000353");
			// Read from the static UserInfo field each time getInfo runs.
			jb.put("customerId", UserInfo.USER_NAME);
			addJson(jb);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params[0] = jb.toString();
		return params;
	}
}
