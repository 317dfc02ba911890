/*
 * Request for the server timestamp: the body comes from the inherited addJson, and the function
 * tag identifies the GET_TIMESTAMP call.
 */
package com.welbera.chinaums.ilife.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.user.request.TransCommonHeaderData;

import org.json.JSONObject;

/**
 * 获取服务器时间
 *
 */
public final class TimestampRequest extends TransCommonHeaderData	implements IGetCommonInfo {

	@Override
	public final String getInfo() {
		final JSONObject root = new JSONObject();
		// Only the fields written by the inherited addJson are included; nothing specific to this
		// request is added before serialising.
		addJson(root);
		return root.toString();
	}

	@Override
	public final String getFunctionTag() {
		return UmsConstant.FunctionTagTable.GET_TIMESTAMP.getFunctionTag();
	}
}
