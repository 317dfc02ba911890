package com.welbera.chinaums.user.response;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: ResponseTtfCancel.java
 * @Description: 取消签约
 */
public class ResponseTtfCancel {
	/**
	*errCode 是 String 返回码，参考接口返回码附录
	*errInfo 是 String 错误信息描述
	*/

	public String errCode;
	public String errInfo;

	public void paramJson(String json) {
	try{
		JSONObject mJsonObject = new JSONObject(json);
		this.errCode = mJsonObject.getString("errCode");
		this.errInfo = mJsonObject.getString("errInfo");

	} catch (JSONException e) {
		// The exception message is only logged. Fields not yet read when parsing stopped stay
		// null.
		Log.d("JSONException:", e.getMessage());
	}
}
}
