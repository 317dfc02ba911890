/*
 * Builds a one-element string array of JSON that changes the phone number reserved on a bank card,
 * with card number, PIN, SMS code and bank details, under the shared VIRTUALACCOUNT_REQUEST tag
 * and a msgType field.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/**
 * @ClassName: ModifyCardMobileRequest
 * @Description: 修改银行卡预留手机号
 */
public class ModifyCardMobileRequest extends CommonRequestParams implements IGetInfo {

	/**
	 * 银行卡预留手机
	 */
	public String cardPhone;

	/**
	 * 短信验证码
	 */
	public String authCode;

	/**
	 * 银行名称
	 */
	public String bankName;

	/**
	 * 银行编码
	 */
	public String bankCode;

	/**
	 * 银行卡号
	 */
	public String bankCardNo;
	/**
	 * 用户编码
	 */
	public String userCode;

	/**
	 * 账户PIN
	 */
	public String accountPin;

	/**
	 * Default message type; as a public field, a caller can replace it before getInfo.
	 */
	public String msgType = "71000602";

	@Override
	public void addCommonParams(JSONObject jsonObject) {
		super.addCommonParams(jsonObject);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject jsonObject = new JSONObject();
		addCommonParams(jsonObject);
		try {
			jsonObject.put("msgType", msgType);
			jsonObject.put("userCode", userCode);
			jsonObject.put("bankCardNo", bankCardNo);
			// The accountPin field is sent under the key "accountPIN", which is also the key
			// removed from the log copy below.
			jsonObject.put("accountPIN", accountPin);
			jsonObject.put("cardPhone", cardPhone);
			jsonObject.put("authCode", authCode);
			jsonObject.put("bankCode", bankCode);
			jsonObject.put("bankName", bankName);
			// 日志中不输出PIN和验证码
			JSONObject logObject = new JSONObject(jsonObject.toString());
			logObject.remove("accountPIN");
			logObject.remove("authCode");
			de.akquinet.android.androlog.Log.d("RequestModifyCardMobileNo=======>" + logObject.toString());
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}
		return new String[] { jsonObject.toString() };
	}
}
