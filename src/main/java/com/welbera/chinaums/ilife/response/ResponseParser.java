/*
 * Turns raw JSON response text into result objects, with RespCode "00000" counted as success. The
 * identity parser returns an object even when parsing fails, while the common parser returns null
 * in that case.
 */
package com.welbera.chinaums.ilife.response;

import com.welbera.chinaums.common.util.ErrorMessages;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.FlagResult;
import com.welbera.chinaums.user.response.ResultInfo;

import org.json.JSONObject;

public class ResponseParser {
	/**
	 * 解析带 Boxsid 与 identityState 的响应
	 * 
	 * @param result
	 * @return
	 */
	public static ResultInfo parseIdentityResponse(String result) {
		ResultInfo destObj = new ResultInfo();

		try {
			JSONObject jsonObject = new JSONObject(result);

			String respCode = JsonUtils.getStringWithoutHtml(jsonObject,
					"RespCode");

			// On success the response fills reused ResultInfo fields: Boxsid goes into
			// displayName, identityState into number and RespMsg into category.
			if (respCode.equals("00000")) {
				destObj.success = true;
				destObj.displayName = JsonUtils.getStringWithoutHtml(
						jsonObject, "Boxsid");
				destObj.number = JsonUtils.getStringWithoutHtml(jsonObject,
						"identityState");
				destObj.category = JsonUtils.getStringWithoutHtml(jsonObject,
						"RespMsg");
			} else {
				destObj.success = false;
				// On failure category holds the text ErrorMessages finds for the code, not the
				// server's RespMsg.
				destObj.category = ErrorMessages.getErrorMessage(
						JsonUtils.getStringWithoutHtml(jsonObject, "RespCode"),
						"");
			}
		} catch (Exception e) {
			// The error is only logged, and the caller still gets destObj with whatever fields
			// were set before the exception.
			LogUtil.log("parse exception = " + e.getMessage());
		}
		return destObj;
	}

	/**
	 * 解析通用响应，解析失败时返回 null
	 * 
	 * @param result
	 * @return
	 */
	public static FlagResult parseCommonResponse(String result) {
		FlagResult destObj = new FlagResult();

		try {

			JSONObject jsonObject = new JSONObject(result);

			String respCode = JsonUtils.getStringWithoutHtml(jsonObject,
					"RespCode");

			if (respCode.equals("00000")) {
				destObj.flag = true;
				destObj.text = JsonUtils.getStringWithoutHtml(jsonObject,
						"RespMsg");
			} else {
				// Failure keeps the server message in text and the raw code in label.
				destObj.text = JsonUtils.getStringWithoutHtml(jsonObject,
						"RespMsg");
				destObj.label = JsonUtils.getStringWithoutHtml(jsonObject,
						"RespCode");
			}
		} catch (Exception e) {
			LogUtil.log("parse Exception = " + e.getMessage());
			// Null marks text that could not be parsed, while a non-success RespCode still yields
			// an object.
			destObj = null;
		}
		return destObj;
	}


}
