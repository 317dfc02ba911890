/*
 * Fetches the card-binding limits for a user. getInfo writes the shared header, userCode and the
 * TTF_CARDBIND_AMOUNTLIMIT message type, logs the whole body, and returns it as one JSON string.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 获取泰州通绑卡限额请求参数
 */
public class RequestTtfBindCardInfo extends CommonHeaderData implements IGetInfo {

	// 用户名  userCode
	public String userCode;
	
	@Override
	public void addJson(JSONObject root) {
		super.addJson(root);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_CARDBIND_AMOUNTLIMIT.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		try {
			root.put("userCode", userCode);
			root.put("msgType",getMessageType());

			// The log runs after all the puts, so it shows exactly the body that is returned.
			de.akquinet.android.androlog.Log.d("RequestTtfBindCardInfo=====params=====>"+root.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] { root.toString() };
	}

	/**
	 * Uses the same table entry as getFunctionTag, which keeps the tag and the message type
	 * paired.
	 */
	public String getMessageType(){
		return UmsConstant.FunctionTagTable.TTF_CARDBIND_AMOUNTLIMIT.getMsgType();
	}
}
