/*
 * Reports a session id to the server under the tag "499_1002". The constructor fixes the ssid, and
 * getInfo returns the shared header plus that ssid as a single JSON string.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * @Description 上报公钥请求参数
 */
public class RequestReportKey extends CommonHeaderData implements IGetInfo {
	private String ssid;
	
	public RequestReportKey(String ssid) {
		this.ssid = ssid;
	}
	
	@Override
	public String getFunctionTag() {
		return "499_1002";
	}
	
	@Override
	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		try {
			// A null ssid removes the key in org.json, so the body then holds only the header
			// fields.
			root.put("ssid", ssid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] {root.toString()};
	}
}
