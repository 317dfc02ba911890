/*
 * Builds the JSON body for an authentication SMS send request: the inherited common parameters
 * plus the mobile number, routed by the AUTH_MESSAGE_SEND function tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONObject;

public class AuthMessageSendRequest extends CommonRequestParams implements IGetCommonInfo {
	public String sessionId;
	public String mobile;
	public String deviceId;

	@Override
	public String getBody() {
		JSONObject jsonObject = new JSONObject();

		addCommonParams(jsonObject);

		try {
			// A null mobile leaves no "mobile" key in the body, since org.json's put removes the
			// mapping when given a null value.
			jsonObject.put("mobile", mobile);
		} catch (Exception e) {
		}

		return jsonObject.toString();
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.AUTH_MESSAGE_SEND.getFunctionTag();
	}
}
