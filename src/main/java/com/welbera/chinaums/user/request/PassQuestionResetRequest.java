/*
 * Packs a pass question reset into a one-element string array holding one JSON text. It contains
 * the common parameters, the mobile number, the verification code, the new PIN, the answer and the
 * user name. getFunctionTag returns the tag that goes with this message.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/**
 * 重置密码问题
 */
public class PassQuestionResetRequest extends CommonRequestParams implements IGetInfo{
	public String mobile; // 手机号
	public String vCode;// 验证码
	public String newPin;// 新密码
	public String answer1;// 问题答案
	public String uName;// 用户姓名

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.PASS_QUESTION_RESET.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject body = new JSONObject();
		addCommonParams(body);
		try {
			body.put("mobile", mobile);
			body.put("vCode", vCode);
			// newPin is sent twice, under rNewPin and under newPin, so both keys carry the same
			// value, and a null newPin drops both.
			body.put("rNewPin", newPin);
			body.put("newPin", newPin);
			body.put("answer1", answer1);
			body.put("uName", uName);
			addCommonParams(body);
			// 只记录字段名，不记录密码和答案
			LogUtil.log("JSONObject传参:"+body.names());
		} catch (Exception e) {
			LogUtil.log(this.getClass().getSimpleName()+e.getMessage());
		}
		String[] array = new String[] { body.toString() };
		return array;
	}
}
