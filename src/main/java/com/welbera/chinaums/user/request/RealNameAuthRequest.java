/*
 * Builds the real-name verification body under the shared VIRTUALACCOUNT_REQUEST tag with a fixed
 * message type. It carries the card, certificate, name, phone and PIN fields, plus the bank code
 * and name when the constructor asked for them. A masked copy is logged, and the full JSON text is
 * returned as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

public class RealNameAuthRequest extends CommonRequestParams implements IGetInfo {

	public String cardNo;					//银行卡号			
	
	public String dcType;					//卡类型
	
	public String certType;		  			//证件类型 
	
	public String certNo;					//证件号码

	public String userName;					//姓名
	
	public String accountPIN;				//账户认证码
	
	public String cardPhone;				//手机号	
	
	public String cardCvn2;					//信用卡cvn2	
	
	public String cardExpire;				//信用卡有效期	
	
	/**
	 * Set only by the constructors and never changed afterwards; the no-argument constructor
	 * leaves it false.
	 */
	private boolean includeBankInfo = false;//是否包含所属银行信息	false-不包含 true-包含

	public String userCode;					//备付金账号
	public String authCode;//多渠道验证码
	public String bankCode;//银行编号
	public String bankName;//银行名称
	
	/**
	 *include 是否包含所属银行信息	false-不包含 true-包含
	 */
	public RealNameAuthRequest(boolean include){
		includeBankInfo = include;
	}
	public RealNameAuthRequest(){
		includeBankInfo = false;
	}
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
		// 日志中不输出认证码和卡片敏感信息
		String logged = "";
		try {
			json.put("userCode", userCode);
			json.put("cardNo", cardNo);
			json.put("dcType", dcType);
			json.put("certType", certType);
			json.put("certNo", certNo);
			json.put("userName", userName);
			json.put("accountPIN", accountPIN);
			json.put("cardPhone", cardPhone);
			json.put("cardCvn2", cardCvn2);
			json.put("cardExpire", cardExpire);
			json.put("msgType", "11000375");
			json.put("authCode", authCode);
			// With includeBankInfo false, bankCode and bankName are left out even if they were
			// set.
			if(includeBankInfo){
				json.put("bankCode", bankCode);
				json.put("bankName", bankName);
			}
			// Masking works on a copy parsed from the text, so the four removed keys stay in the
			// returned message.
			JSONObject masked = new JSONObject(json.toString());
			masked.remove("accountPIN");
			masked.remove("cardCvn2");
			masked.remove("cardExpire");
			masked.remove("authCode");
			logged = masked.toString();
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName()+e.getMessage());
		}
		// This log call runs outside the try; if a put failed, logged is still the empty string
		// and the line shows no payload.
		Log.d("sampledev","实名认证发送报文："+logged);
		return new String[]{json.toString()};
	}

}
