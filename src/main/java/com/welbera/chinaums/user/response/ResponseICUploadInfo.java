/*
 * Reads errCode and then errInfo from a JSON reply with getString. A missing errInfo still leaves
 * errCode set, and the exception is only printed.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseICUploadInfo {
	public String errCode;
	public String errInfo;

	public void paramJson(String json) {
		try {
			JSONObject jb = new JSONObject(json);
			this.errCode = jb.getString("errCode");
			this.errInfo = jb.getString("errInfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
