/*
 * Queries an account by user code. getInfo writes the shared header, userCode and the message type
 * from TTF_ACCOUNT_INFO, then returns one JSON string; the function tag comes from the same entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 泰州通查询账户请求参数
 */
public class RequestTtfAccountInfo extends CommonHeaderData implements
		IGetInfo {
	public String userCode;//username

	@Override
	public void addJson(JSONObject root) {
		super.addJson(root);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_ACCOUNT_INFO.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		try {
			// A null userCode drops the key, which leaves only the header and msgType.
			root.put("userCode", userCode);
			root.put("msgType",getMessageType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] { root.toString() };
	}

	public String getMessageType(){
		return UmsConstant.FunctionTagTable.TTF_ACCOUNT_INFO.getMsgType();
	}
}
