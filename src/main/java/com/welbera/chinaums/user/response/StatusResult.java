/*
 * Parses the common errCode and errInfo pair from JSON text.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回结果统一
 */
public class StatusResult {

	/**
	 * 接口错误码
	 */
	public String errCode;
	/**
	 * 接口错误消息
	 */
	public String errInfo;

	public void parse(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			// A missing "errCode" makes getString throw, which skips errInfo. The exception is
			// only printed.
			errCode = json.getString("errCode");
			errInfo = json.getString("errInfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
