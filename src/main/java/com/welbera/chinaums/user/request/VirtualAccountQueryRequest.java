/*
 * Builds the virtual-account query from userCode, bank code, card number and PIN. It logs a copy
 * without the PIN and returns the full JSON text as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

/**
 * Uses the shared VIRTUALACCOUNT_REQUEST prefix. The msgType field, not FunctionTagTable, sets the
 * message type.
 */
public class VirtualAccountQueryRequest extends CommonRequestParams implements IGetInfo {
	
	public String msgType = "71000409";	//报文类型

	/**
	 * Defaults to an empty string, so the accountPIN key is sent even when the caller never sets
	 * it.
	 */
	public String accountPIN = "";		//账户认证码
	
	public String bankCode;				//帐户银行编号  
	
	public String bankCardNo;			//绑定的银行卡帐号
	
	public String userCode;				//备付金账号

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
			json.put("userCode", userCode);
			json.put("bankCode", bankCode);
			json.put("bankCardNo", bankCardNo);
			json.put("accountPIN", accountPIN);
			json.put("msgType", msgType);
			// 日志中不输出账户认证码
			JSONObject logged = new JSONObject(json.toString());
			logged.remove("accountPIN");
			Log.d("json===========>" + logged.toString());
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName()+e.getMessage());
		}
		return new String[]{json.toString()};
	}
}
