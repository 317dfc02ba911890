/*
 * Parses an audit reply from JSON text into public fields. It fills errCode, errInfo, userCode,
 * auditStatus and failReason in that order.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 鉴权
 */
public class AuditResponse {
	/**
	 * 错误码；0000表示成功
	 */
	public String errCode;
	/**
	 * 错误消息
	 */
	public String errInfo;
	public String userCode;// 鉴权用户号
	public String auditStatus;// 鉴权状态 0--未鉴权、1--鉴权中、2--鉴权成功、3--鉴权失败
	public String failReason;// 失败原因
	

	/**
	 * org.json getString throws on a missing key, which stops the reads that follow. Fields read
	 * before the failing key keep their new values, and the later ones keep whatever they held
	 * before; for a new object that is null. The exception is printed, not rethrown.
	 */
	public void parse(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			errCode = json.getString("errCode");
			errInfo = json.getString("errInfo");
			userCode = json.getString("userCode");
			auditStatus = json.getString("auditStatus");
			failReason = json.getString("failReason");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
