/*
 * Holds the fields of a token reply and fills them from a JSON string through parseResponse, which
 * copies twelve keys into the public string fields with matching names.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthTokenResponse {
	public String appSysId;
	public String checkValue;
	public String respCode;
	public String respMsg;
	public String serial;
	public String serviceType;
	public String stat;
	public String token;
	public String tokenExpire;
	public String tokenGetCnt;
	public String tokenScope;
	public String usrsysid;

	/**
	 * Keys are read in a fixed order with getString, which throws when a key is absent. The catch
	 * then leaves that field and every later one unchanged, so a reply missing stat still has
	 * appSysId through serviceType set.
	 */
	public void parseResponse(String responseData) {
		try {
			JSONObject jsonObject = new JSONObject(responseData);
			this.appSysId = jsonObject.getString("appSysId");
			this.checkValue = jsonObject.getString("checkValue");
			this.respCode = jsonObject.getString("respCode");
			this.respMsg = jsonObject.getString("respMsg");
			this.serial = jsonObject.getString("serial");
			this.serviceType = jsonObject.getString("serviceType");
			this.stat = jsonObject.getString("stat");
			this.token = jsonObject.getString("token");
			this.tokenExpire = jsonObject.getString("tokenExpire");
			this.tokenGetCnt = jsonObject.getString("tokenGetCnt");
			this.tokenScope = jsonObject.getString("tokenScope");
			this.usrsysid = jsonObject.getString("usrsysid");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
