/*
 * Asks for the result of a submitted real-name check. getInfo writes the inherited header, the
 * userCode field and a fixed msgType. It shares the VIRTUALACCOUNT_REQUEST tag with the submit
 * request, which uses a different fixed msgType.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * <b>虚拟卡-身份证认证</b><br>
 */
public class RequestIdCardRealNameGetResult extends CommonHeaderData implements
		IGetInfo {

	public String userCode;
	public String msgType;

	@Override
	public void addJson(JSONObject json) {
		super.addJson(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST
				.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject sData = new JSONObject();
		addJson(sData);
		try {
			sData.put("userCode", userCode);
			sData.put("msgType", "79902601");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] { sData.toString() };
	}

}
