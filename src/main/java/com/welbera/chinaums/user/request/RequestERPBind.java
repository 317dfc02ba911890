/*
 * Builds the ERP card bind request as a one-element array. It writes the common header keys and
 * the ERP_BIND message type, then the user's name and real name from UserInfo and fixed
 * placeholder values. Last come the card number, phone, MCCode, MCName and auth code held by this
 * object.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

public class RequestERPBind extends CommonHeaderData implements IGetInfo {

	public String MCCode;

	public String cardPhone;

	public String MCName;
	
	public String bankCardNo;

	public String authCode;
	
	@Override
	public void addJson(JSONObject json){
		super.addJson(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.ERP_BIND.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addJson(json);
		try {
			json.put("msgType", UmsConstant.FunctionTagTable.ERP_BIND.getMsgType());
			
			// customerId and memName reflect what UserInfo holds when getInfo runs, not when this
			// request object was created.
			json.put("customerId", UserInfo.USER_NAME);
			json.put("memName", UserInfo.REALNAME);
			json.put("cardPhone", this.cardPhone);
			// province, city and subbranch are always "unknown", cardType is always "7" and
			// updateFlag is always "0".
			json.put("province", "unknown");
			json.put("city", "unknown");
			json.put("subbranch", "unknown");
			json.put("cardType", "7");
			json.put("updateFlag", "0");
			json.put("MCCode", this.MCCode);
			json.put("MCName", this.MCName);
			json.put("bankCardNo", this.bankCardNo);
			json.put("authCode", this.authCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new String[] { json.toString() };
	}
}
