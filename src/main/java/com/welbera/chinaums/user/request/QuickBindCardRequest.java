/*
 * Builds the quick card-bind message. getInfo puts the common parameters, the holder's identity,
 * bank and location fields, the card number, payment PIN, phone and SMS auth code, then CVN2 and
 * expiry when present, then a fixed msgType literal. It logs only the key names and returns the
 * JSON as a one-element array. getFunctionTag returns VIRTUALACCOUNT_REQUEST, shared with the POS
 * bind and token requests.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class QuickBindCardRequest extends CommonRequestParams implements IGetInfo {

	// 用户标识AM
	public String userCode;
	// 真实姓名
	public String userRealName;
	// 性别
	public String userSex;
	// 证件类型
	public String idType;
	// 证件号码
	public String idNo;
	// 银行代码
	public String bankCode;
	// 银联系统行号CI
	public String bankName;
	// 省
	public String province = "unknown";
	// 市
	public String city = "unknown";
	// 开户支行
	public String subbranch = "unknown";
	// 卡号D
	public String bankCardNo;
	//支付密码
	public String accountPIN;
	// 借贷标记
	public String debitCreditFlag;
	// 手机号码
	public String cardPhone;
	// CVN2码
	public String cardCvn2;
	// 失效期
	public String cardExpire;
	// 验证码
	public String authCode;

	/**
	 * 添加通用参数
	 * 
	 * @param obj
	 */
	@Override
	public void addCommonParams(JSONObject obj) {
		super.addCommonParams(obj);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
	}

	@Override
	public String[] getInfo() {

		JSONObject obj = new JSONObject();
		addCommonParams(obj);
		try {
			obj.put("userCode", userCode);
			obj.put("userRealName", userRealName);
			obj.put("userSex", userSex);
			obj.put("IDType", idType);
			obj.put("IDNo", idNo);
			obj.put("bankCode", bankCode);
			obj.put("bankName", bankName);
			// Province, city and subbranch default to "unknown", so these keys go out even when a
			// caller sets nothing.
			obj.put("province", province);
			obj.put("city", city);
			obj.put("subbranch", subbranch);
			obj.put("bankCardNo", bankCardNo);
			// Unlike PosCardBindRequest, this bind also carries accountPIN and authCode.
			obj.put("accountPIN", accountPIN);
			obj.put("debitCreditFlag", debitCreditFlag);
			obj.put("cardPhone", cardPhone);
			obj.put("authCode", authCode);
			// A null or empty CVN2 or expiry is left out.
			if(cardCvn2 != null && !cardCvn2.isEmpty() && !cardCvn2.equals("")){
				obj.put("cardCvn2", cardCvn2);
			}
			if(cardExpire != null && !cardExpire.isEmpty() && !cardExpire.equals("")){
				obj.put("cardExpire", cardExpire);
			}
			obj.put("msgType", "71000408");
		} catch (Exception e) {
			LogUtil.log(this.getClass().getSimpleName()+e.getMessage());
		}
		// 只记录字段名，不记录密码和卡信息
		de.akquinet.android.androlog.Log.d("RequestQuickBindCard","绑卡发送报文："+obj.names());
		// If a put throws, the error is logged, and whatever was added before it is still
		// returned.
		return new String[] { obj.toString() };
	}
}
