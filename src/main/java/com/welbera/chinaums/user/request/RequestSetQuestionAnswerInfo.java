/*
 * Sets the security questions under PASS_QUESTION_ANSWER. getInfo writes the shared header, the
 * user name from UserInfo, and, for each of the three slots, the old answer, new question and new
 * answer, then returns one JSON string.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 设置密保请求参数
 */
public class RequestSetQuestionAnswerInfo extends CommonHeaderData implements IGetInfo {
	public String uName;
	public String oldAnswer1;
	public String oldAnswer2;
	public String oldAnswer3;
	public String question1;
	public String question2;
	public String question3;
	public String answer1;
	public String answer2;
	public String answer3;
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.PASS_QUESTION_ANSWER.getFunctionTag();
	}
	@Override
	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		try {
			// The name comes from the static UserInfo.USER_NAME at call time, so the uName field
			// set on this object is not what gets sent.
			root.put("uName", UserInfo.USER_NAME);
			// Keys are written slot by slot, and all three slots are sent together; a null value
			// drops its key.
			root.put("oldAnswer1", oldAnswer1);
			root.put("question1", question1);
			root.put("answer1", answer1);
			root.put("oldAnswer2", oldAnswer2);
			root.put("question2", question2);
			root.put("answer2", answer2);
			root.put("oldAnswer3", oldAnswer3);
			root.put("question3", question3);
			root.put("answer3", answer3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] {root.toString()};
	}
}
