/*
 * Builds the password reset request. reqType picks the function tag and is also sent in the body,
 * and the new password is sent under two keys. After the body fields, root is passed to
 * Common.addRiskJson before being returned in a one-element array.
 */
package com.welbera.chinaums.user.request;

import android.text.TextUtils;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONObject;

/**
 * 密码重置
 */
public class RequestPassReset extends CommonHeaderData implements
		IGetInfo {
	/**
	 * 请求方式，为空时为重置密码
	 */
	public String reqType;

	/** 身份证号 */
	public String certNo;

	/** 手机号码 */
	public String mobile;

	/** 验证码 */
	public String vCode;

	/** 新密码 */
	public String password;
	
	/**
	 * Real name
	 */
	public String uName;

	/** 密码问题 */
	public String question;

	/** 密码问题答案 */
	public String answer;

	public String getFunctionTag() {
		// TextUtils.isEmpty is true for both null and an empty string, so reqType null or ""
		// selects PASS_QUESTION_RESET, while any text, such as 1, selects
		// PASS_FINDPWD_QUESTION_RESET.
		if (TextUtils.isEmpty(reqType)) { // 重置密码
			return UmsConstant.FunctionTagTable.PASS_QUESTION_RESET.getFunctionTag();
		}
		return UmsConstant.FunctionTagTable.PASS_FINDPWD_QUESTION_RESET.getFunctionTag();
	}

	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		try {
			// When reqType is null the put removes the key, so the body carries no reqType at all.
			root.put("reqType", reqType);
			root.put("certNo", certNo);
			root.put("mobile", mobile);
			root.put("vCode", vCode);
			root.put("rNewPin", password);
			root.put("newPin", password); // 与 rNewPin 为同一内容
			root.put("question1", question);
			root.put("answer1", answer);
			addJson(root);
			Common.addRiskJson(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String[] arry = { root.toString() };
		return arry;
	}
}
