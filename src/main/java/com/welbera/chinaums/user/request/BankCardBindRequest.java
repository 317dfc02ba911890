/*
 * Builds the JSON body for binding a bank card. getInfo starts from the superclass's common
 * parameters, then adds the card, identity and account fields and a fixed message type, and
 * returns the text as a one-element array. The function tag is the shared VIRTUALACCOUNT_REQUEST
 * one, so the fixed msgType value is what tells this message apart from the other requests that
 * use that tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class BankCardBindRequest extends CommonRequestParams implements IGetInfo {

	// 用户名称
	public String userRealName;
	// 账户认证码
	public String accountPIN;

	public String userCode;

	public String bankName;

	public String bankCardNo;

	public String bankCode;

	public String IDType;

	public String IDNo;

	public String userSex;

	public String debitCreditFlag;

	public String authCode;

	@Override
	public void addCommonParams(JSONObject json) {
		super.addCommonParams(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();

		addCommonParams(json);

		try {
			// org.json drops a key when it is put with a null value, so any field left unset is
			// absent from the message rather than sent as null.
			json.put("msgType", "11000389");
			json.put("userCode", userCode);
			json.put("bankName", bankName);
			json.put("bankCardNo", bankCardNo);
			json.put("bankCode", bankCode);

			json.put("IDType", IDType);
			json.put("IDNo", IDNo);

			json.put("userSex", userSex);
			json.put("debitCreditFlag", debitCreditFlag);

			// Province, city and subbranch have no fields here and are always sent as the literal
			// "unknown".
			json.put("province", "unknown");
			json.put("city", "unknown");
			json.put("subbranch", "unknown");

			json.put("userRealName", userRealName);
			json.put("accountPIN", accountPIN);
			
			json.put("authCode", authCode);
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}

		return new String[] { json.toString() };
	}

}
