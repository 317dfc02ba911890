/*
 * Builds the JSON body for a profile edit: the shared fields from addCommonParams come first, then
 * userName, nickName and gender. getInfo wraps the serialized text as the only element of a
 * one-item array. The caller sets the three public fields before the request is sent.
 */
package com.welbera.chinaums.ilife.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.request.CommonRequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 修改用户资料的请求
 */
public class RequestAuthInfoChange extends CommonRequestParams implements
		IGetInfo {
//	userName：用户名
//	nickName：昵称
//	gender：性别
	public String userName;
	public String nickName;
	public String gender;

	private String functionCode;
	private String userType;

	public RequestAuthInfoChange(String functionCode, String userType) {
		super();
		this.functionCode = functionCode;
		this.userType = userType;
	}

	/***
	 * 返回请求时用到的参数
	 */
	@Override
	public String[] getInfo() {
		JSONObject destJson = new JSONObject();
		addCommonParams(destJson);
		try {
			// With org.json, putting a null value removes the key, so a field left unset is
			// omitted from the body.
			destJson.put("userName", userName);
			destJson.put("nickName", nickName);
			destJson.put("gender", gender);
		} catch (JSONException e) {
			LogUtil.log("RequestAuthInfoChange getInfo JSONException = "
					+ e.toString());
		}
		return new String[] { destJson.toString() };
	}

	/***
	 * 返回请求对应的功能标记
	 */
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.FUNCTION_EDIT_USERINFOMATION.getFunctionTag();
	}

}
