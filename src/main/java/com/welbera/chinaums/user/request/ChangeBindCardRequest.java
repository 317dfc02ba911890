/*
 * Builds the bind-card change body from the account, the security question and answer, the PIN and
 * the new card fields, plus fixed pwdJudgeSymbol and payChannel values. It logs a copy with the
 * answer and PIN stripped, then returns the full JSON text as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

/**
 * Builds the bind-card change message. The tag and type come from FunctionTagTable.TTF_CHANGE_CARD.
 */
public class ChangeBindCardRequest extends CommonRequestParams implements IGetInfo{
	/*备付金账户代码*/
	public String userCode;
	/*银行账户代码*/
	public String acctCode;
	/*安全问题*/
	public String securityQuestion;
	/*安全问题答案*/
	public String securityAnswer;
	/*密码类型标志*/
	public String pwdJudgeSymbol = "1";
	/*账户认证码*/
	public String accountPIN;
	/*银行代码*/
	public String bankCode;
	/*银行卡号*/
	public String bankCardNo;
	@Override
	public void addCommonParams(JSONObject json) {
		super.addCommonParams(json);
	}
	
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_CHANGE_CARD.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addCommonParams(json);
		try {
			json.put("userCode", userCode);
			json.put("acctCode", acctCode);
			json.put("securityQuestion", securityQuestion);
			json.put("securityAnswer", securityAnswer);
			// pwdJudgeSymbol defaults to "1" but is a public field, so a caller may change it
			// before getInfo runs; payChannel on the next line has no field and is always "01".
			json.put("pwdJudgeSymbol", pwdJudgeSymbol);
			json.put("accountPIN", accountPIN);
			json.put("bankCode", bankCode);
			json.put("bankCardNo", bankCardNo);
			json.put("payChannel", "01");
			json.put("msgType", getMsgType());
			// 日志中不输出安全问题答案和认证码
			JSONObject logged = new JSONObject(json.toString());
			logged.remove("securityAnswer");
			logged.remove("accountPIN");
			Log.d("RequestTtfChangeBindCard=====params=====>"+logged.toString());
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName()+e.getMessage());
		}
		return new String[]{json.toString()};
	}

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.TTF_CHANGE_CARD.getMsgType();
	}

}
