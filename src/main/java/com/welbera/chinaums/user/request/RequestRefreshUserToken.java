/*
 * Builds the token refresh request: header data from the superclass addJson, then usrsysid,
 * returned as the only element of an array under the USER_REFRESH_TOKEN tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

public class RequestRefreshUserToken extends CommonHeaderData implements
		IGetInfo {
	/** 账户ID */
	public String usrsysid;

	public void addJson(JSONObject jsonObject) {
		super.addJson(jsonObject);
	}

	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.USER_REFRESH_TOKEN.getFunctionTag();
	}

	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		try {
			// A null usrsysid leaves the key out of the body rather than sending JSON null.
			root.put("usrsysid", usrsysid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String []s= new String[1];
		s[0]=root.toString();
		return s;
	}
}
