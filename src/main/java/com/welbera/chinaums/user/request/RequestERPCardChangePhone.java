/*
 * Builds the card phone change request as a one-element array under the ERP_CARD_CHANGE_PHONE tag.
 * It writes a fixed message type code, bankCode, nCardPhone and authCode, then the card identity
 * and header keys.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

public class RequestERPCardChangePhone extends ExtendERPFunctionBaseRequest implements IGetInfo {
	
	public String bankCode;
	
	public String nCardPhone;  
	
	public String authCode;  

	@Override
	public void addJson(JSONObject json){
		super.addJson(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.ERP_CARD_CHANGE_PHONE.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("msgType","71000422");
			json.put("bankCode", this.bankCode);
			json.put("nCardPhone", this.nCardPhone);
			json.put("authCode", this.authCode);
			// cardPhone from the base class and nCardPhone here are separate keys, so both are
			// sent. No body key is overwritten by this call.
			addJson(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] { json.toString() };
	}
}
