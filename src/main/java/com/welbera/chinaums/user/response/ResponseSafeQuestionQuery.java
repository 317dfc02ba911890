/*
 * Reads resultCode and uName from a security-question query reply with getString; this reply
 * carries no errCode, and a missing key only prints the exception.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ResponseSafeQuestionQuery
 */

public class ResponseSafeQuestionQuery {
	public String resultCode;
	public String uName;
	public void paramJson(String json) {
	    try{
	        JSONObject mJsonObject = new JSONObject(json);
	        this.resultCode = mJsonObject.getString("resultCode");
	        this.uName = mJsonObject.getString("uName");
        } catch (JSONException e) {
	        e.printStackTrace();}
	}

}
