/*
 * Builds the registration request body under the fixed function tag "300_1000" and returns it as a
 * one-element JSON string array. getInfo first writes the shared header through addJson, then the
 * account, device and security-question fields, and finally the risk fields from
 * Common.addRiskJson.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.util.Common;

import org.json.JSONObject;

/**
 * @Description 注册请求参数
 */
public class RequestRegisterInfo extends RequestLoginInfo {
	public String mobile;
	public String passwordDynamic;
	public String question1;
	public String question2;
	public String question3;
	public String answer1;
	public String answer2;
	public String answer3;

	@Override
	public String getFunctionTag() {
		return "300_1000";
	}
	@Override
	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		try {
			// Both pass and rPass are filled from the inherited password field, so the two keys
			// carry the same value.
			root.put("pass", password);
			root.put("rPass", password);
			root.put("mobile", mobile);
			root.put("vCode", passwordDynamic);
			root.put("imei",IMEI);
			root.put("imsi",IMSI);
			root.put("question1", question1);
			root.put("answer1",answer1);
			root.put("question2", question2);
			root.put("answer2", answer2);
			root.put("question3",question3);
			root.put("answer3", answer3);
			Common.addRiskJson(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If a put throws, the exception is printed and the partly filled object is still
		// returned.
		return new String[] {root.toString()};
	}
}
