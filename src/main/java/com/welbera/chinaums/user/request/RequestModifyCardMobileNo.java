/*
 * Changes the mobile number bound to a bank card. getInfo writes the inherited header, then
 * msgType, the user code, card number, PIN, new card phone, auth code, bank code and bank name,
 * under the VIRTUALACCOUNT_REQUEST tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * <b>虚拟卡-修改已绑定的银行卡手机号</b><br>
 */
public class RequestModifyCardMobileNo extends CommonHeaderData implements IGetInfo {

	public String userCode;
	public String msgType;
	public String bankCode;
	public String bankName;
	public String bankCardNo;
	public String authCode;
	public String accountPIN;
	public String cardPhone;

	/**
	 * msgType defaults to a fixed code. Because it is held in a field, a caller may replace it
	 * before getInfo runs.
	 */
	public RequestModifyCardMobileNo() {
		msgType = "71000602";
	}


	@Override
	public void addJson(JSONObject json) {
		super.addJson(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject sData = new JSONObject();
		addJson(sData);
		try {
			// Written after the header, so it replaces any msgType the header may have set.
			sData.put("msgType", msgType);
			sData.put("userCode", userCode);
			sData.put("bankCardNo", bankCardNo);
			sData.put("accountPIN", accountPIN);
			sData.put("cardPhone", cardPhone);
			sData.put("authCode", authCode);
			sData.put("bankCode", bankCode);
			sData.put("bankName", bankName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] { sData.toString() };
	}

}
