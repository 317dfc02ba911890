/*
 * Builds the JSON body for the pass question query: getBody adds the common parameters, then the
 * mobile number, and returns the object as one string, while getFunctionTag names the operation
 * from the shared tag table.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/**
 * 通行证密码验证问题查询
 */
public class PassQuestionQueryRequest extends CommonRequestParams implements IGetCommonInfo {
	public String mobile;// 手机号

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.PASS_QUESTION_QUERY.getFunctionTag();
	}

	@Override
	public String getBody() {
		JSONObject body = new JSONObject();
		addCommonParams(body);
		try {
			// A null mobile leaves the key out, because JSONObject.put with a null value removes
			// that mapping.
			body.put("mobile", mobile);
		} catch (Exception e) {
			LogUtil.log(this.getClass().getSimpleName()+e.getMessage());
		}
		return body.toString();
	}
}
