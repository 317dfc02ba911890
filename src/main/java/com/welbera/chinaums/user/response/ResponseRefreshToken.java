/*
 * Parses a token refresh reply into twelve strings, all read with getString in alphabetical key
 * order rather than field order. The first missing key throws and the exception is printed, so
 * every field read after it stays unset.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ResponseRefreshToken
 */

public class ResponseRefreshToken {
	public String serial;
	public String token;
	public String tokenExpire;
	public String tokenScope;
	public String usrsysid;
	public String tokenGetCnt;
	public String respCode;
	public String respMsg;
	public String checkValue;
	public String appSysId;
	public String stat;
	public String serviceType;
	public void paramJson(String json) {
	try {
		JSONObject mJsonObject = new JSONObject(json);
		// For example, a reply without checkValue sets only appSysId before the catch, so respCode
		// and token are never read.
		this.appSysId =mJsonObject.getString("appSysId");
		this.checkValue =mJsonObject.getString("checkValue");
		this.respCode =mJsonObject.getString("respCode");
		this.respMsg =mJsonObject.getString("respMsg");
		this.serial =mJsonObject.getString("serial");
		this.serviceType =mJsonObject.getString("serviceType");
		this.stat =mJsonObject.getString("stat");
		this.token =mJsonObject.getString("token");
		this.tokenExpire =mJsonObject.getString("tokenExpire");
		this.tokenGetCnt =mJsonObject.getString("tokenGetCnt");
		this.tokenScope =mJsonObject.getString("tokenScope");
		this.usrsysid =mJsonObject.getString("usrsysid");
	    } catch (JSONException e) {
		e.printStackTrace();
		}
	}
}
