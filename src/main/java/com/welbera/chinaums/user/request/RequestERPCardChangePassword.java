/*
 * Builds the card password change as a one-element array. It writes a fixed message type, pwd and
 * npwd, then the card identity and header keys from ExtendERPFunctionBaseRequest.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

public class RequestERPCardChangePassword extends ExtendERPFunctionBaseRequest implements IGetInfo {
	
	public String pwd;
	
	public String npwd;  

	@Override
	public void addJson(JSONObject json){
		super.addJson(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.ERP_CARD_CHANG_PWD.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("msgType","runhe_garden_card.replacePwd");
			json.put("pwd", this.pwd);
			json.put("npwd", this.npwd);
			// Runs after the body keys, but none of the header or card keys share a name with
			// msgType, pwd or npwd, so nothing above is replaced.
			addJson(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] { json.toString() };
	}
}
