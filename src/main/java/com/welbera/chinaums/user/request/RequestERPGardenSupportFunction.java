/*
 * Builds the garden support-function query as a one-element array. It writes a fixed message type
 * and MCCode, followed by the common header keys, under the ERP_GARDEN_SUPPORT_FUNCTION tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

public class RequestERPGardenSupportFunction extends CommonHeaderData implements IGetInfo {

	public String MCCode;

	
	@Override
	public void addJson(JSONObject json){
		super.addJson(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.ERP_GARDEN_SUPPORT_FUNCTION.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("msgType","runhe_garden_card.query_configfunction");
			json.put("MCCode", this.MCCode);
			// This class extends CommonHeaderData directly, so only MCCode is sent and there are
			// no cardNo, cardPhone or name keys.
			addJson(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] { json.toString() };
	}
}
