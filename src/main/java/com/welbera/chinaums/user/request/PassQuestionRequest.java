package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/**
 * PassQuestionRequest
 * 
 */
public class PassQuestionRequest extends CommonRequestParams implements IGetInfo {

    /**
     * 问题1
     */
    public String question1;
    /**
     * 问题1的答案
     */
    public String answer1;
	/**
     * 验证问题1的答案
     */
    public String oldAnswer1;

    /**
     * 问题2
     */
    public String question2;
    /**
     * 问题2的答案
     */
    public String answer2;
	/**
     * 验证问题2的答案
     */
    public String oldAnswer2;

    /**
     * 问题3
     */
    public String question3;
    /**
     * 问题3的答案
     */
    public String answer3;
	/**
     * 验证问题3的答案
     */
    public String oldAnswer3;
    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.PASS_QUESTION_ANSWER.getFunctionTag();
    }

    /**
     * uName is taken from UserInfo.USER_NAME, not from a field of this request. Each question
     * is sent with its new answer and with the old answer used to verify it. Null answers are left
     * out of the JSON.
     */
    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
            root.put("uName", UserInfo.USER_NAME);
            root.put("oldAnswer1", oldAnswer1);
            root.put("question1", question1);
            root.put("answer1", answer1);
            root.put("oldAnswer2", oldAnswer2);
            root.put("question2", question2);
            root.put("answer2", answer2);
            root.put("oldAnswer3", oldAnswer3);
            root.put("question3", question3);
            root.put("answer3", answer3);
        } catch(Exception e) {
        	LogUtil.log(this.getClass().getSimpleName() + e.getMessage());
        }
        return new String[]{root.toString()};
    }
}
