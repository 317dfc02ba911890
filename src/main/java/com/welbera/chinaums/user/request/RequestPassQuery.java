/*
 * Builds the password-question lookup for a mobile number under the PASS_QUESTION_QUERY tag,
 * returning one JSON string through IGetCommonInfo rather than an array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONObject;

/**
 * 密码问题查询
 */
public class RequestPassQuery extends CommonHeaderData implements
		IGetCommonInfo {

	/** 手机号码 */
	public String mobile;

	public String getFunctionName() {
		return null;
	}

	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.PASS_QUESTION_QUERY.getFunctionTag();
	}

	public String getInfo() {
		JSONObject root = new JSONObject();
		// addJson is the inherited one, since this class does not override it, and it runs before
		// mobile is put.
		addJson(root);
		try {
			root.put("mobile", mobile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root.toString();
	}
}
