/*
 * Builds the cash-out body from the public fields the caller fills in, adding bank details only
 * when the money goes out to a bank account. It logs a copy of the message with the PIN removed,
 * then returns the full text as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

/**
 * Builds the cash-out message. The function tag and the message type both come from
 * FunctionTagTable.TTF_CASHOUT.
 */
public class CashOutRequest extends CommonRequestParams implements IGetInfo{
	/*备付金账户代码*/
	public String userCode;
	/*银行账户代码*/
	public String acctCode;
	/*转出方式0-转出至银行账户*/
	public String transOutWay;
	/*收款人银行编码*/
	public String bankCode;
	/*收款人银行卡号*/
	public String bankCardNo;
	/*转出资金*/
	public String transAmt;
	/*帐户交易密码*/
	public String accountPIN;
	
	@Override
	public void addCommonParams(JSONObject json) {
		super.addCommonParams(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_CASHOUT.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addCommonParams(json);
		try {
			json.put("userCode", userCode);
			json.put("acctCode", acctCode);
			json.put("transOutWay", transOutWay);
			// Only transOutWay "0" carries bankCode and bankCardNo; any other value leaves both
			// keys out. A null transOutWay throws here, the catch logs it, and the returned
			// message stops after userCode, acctCode and the common parameters.
			if(transOutWay.equals("0")) {
				json.put("bankCode", bankCode);
				json.put("bankCardNo", bankCardNo);
			}
			json.put("transAmt", transAmt);
			json.put("accountPIN", accountPIN);
			json.put("termType", "01");
			json.put("msgType", getMsgType());
			// 日志中不输出交易密码
			JSONObject logged = new JSONObject(json.toString());
			logged.remove("accountPIN");
			Log.d("RequestTtfCashOutNormal=====params=====>"+logged.toString());
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName()+e.getMessage());
		}
		return new String[]{json.toString()};
	}

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.TTF_CASHOUT.getMsgType();
	}

}
