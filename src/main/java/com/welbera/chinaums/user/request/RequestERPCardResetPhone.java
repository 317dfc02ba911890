/*
 * Builds the card phone reset request as a one-element array. Beyond a fixed message type it
 * carries only pwd, followed by the card identity and header keys from the base class.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

public class RequestERPCardResetPhone extends ExtendERPFunctionBaseRequest implements IGetInfo {
	
	public String pwd;

	@Override
	public void addJson(JSONObject json){
		super.addJson(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.ERP_CARD_RESET_PHONE.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("msgType","runhe_garden_card.resetPhone");
			json.put("pwd", this.pwd);
			// The base class adds MCCode, cardNo, cardPhone and name here, so those fields must be
			// set before getInfo for them to be sent.
			addJson(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] { json.toString() };
	}
}
