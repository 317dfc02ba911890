/*
 * Builds the token-refresh request: getInfo puts the common parameters and the usrsysid value into
 * one JSON object and returns its text as a one-element array under the USER_REFRESH_TOKEN tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class RefreshTokenRequest extends CommonRequestParams implements IGetInfo {

	public String usrsysid;

	/**
	 * 添加通用参数
	 * 
	 * @param obj
	 */
	@Override
	public void addCommonParams(JSONObject obj) {
		super.addCommonParams(obj);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.USER_REFRESH_TOKEN.getFunctionTag();
	}

	@Override
	public String[] getInfo() {

		JSONObject obj = new JSONObject();
		addCommonParams(obj);
		try {
			// A null usrsysid drops the key, leaving only the common parameters.
			obj.put("usrsysid", usrsysid);
		} catch (Exception e) {
			LogUtil.log(this.getClass().getSimpleName()+e.getMessage());
		}
		return new String[] { obj.toString() };
	}
}
