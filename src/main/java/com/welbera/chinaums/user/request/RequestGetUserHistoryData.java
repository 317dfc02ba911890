/*
 * Requests a user's history data of the type named by dataType. getInfo writes the inherited
 * transaction header plus that one field and returns the JSON string under the
 * GET_USER_HISTORYDATA tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONObject;

public class RequestGetUserHistoryData extends TransCommonHeaderData implements IGetCommonInfo {

	/**
	 *   历史数据类型
	 */
	public String dataType;


	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.GET_USER_HISTORYDATA.getFunctionTag();

	}

	public String getFunctionName() {
		return null;
	}

	@Override
	public String getInfo() {
		JSONObject root = new JSONObject();
		// 加入公共部分
		addJson(root);
		try {
			root.put("dataType", dataType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root.toString();
	}


}
