/*
 * Asks the server for its timestamp; the body carries only the fields from addCommonParams, and
 * the GET_TIMESTAMP tag routes the request.
 */
package com.welbera.chinaums.ilife.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.user.request.TransBaseRequest;

import org.json.JSONObject;

//获取服务器时间戳
public class RequestTimestamp extends TransBaseRequest implements
		IGetCommonInfo {

	@Override
	public String getBody() {

		JSONObject json = new JSONObject();
		addCommonParams(json);

		return json.toString();
	}

	@Override
	public String getFunctionTag() {

		return UmsConstant.FunctionTagTable.GET_TIMESTAMP.getFunctionTag();
	}

	
}
