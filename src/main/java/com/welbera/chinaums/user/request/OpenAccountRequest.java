/*
 * Builds the account-opening body from the caller's account and card fields, the client IP, two
 * fixed values and the TTF_OPEN_ACCOUNT message type, which matches the function tag. The body is
 * logged in full and returned as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

public class OpenAccountRequest extends CommonRequestParams implements IGetInfo{
	/*备付金账户中的备付金登录号*/
	public String userCode;
	/*备付金账户中账户号*/
	public String acctCode;
	/*银行代码*/
	public String bankCode;
	/*银行卡号*/
	public String bankCardNo;
	/*客户端ip地址*/
	public String ipAddress;
	@Override
	public void addCommonParams(JSONObject json) {
		super.addCommonParams(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_OPEN_ACCOUNT.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addCommonParams(json);
		try {
			json.put("userCode", userCode);
			json.put("acctCode", acctCode);
			json.put("bankCode", bankCode);
			json.put("bankCardNo", bankCardNo);
			// fundCompanyInstID and payChannel have no fields and are fixed literals, so every
			// opening request sends the same two values.
			json.put("fundCompanyInstID", "201212260000001");
			json.put("payChannel", "01");
			// ipAddress is passed through unchecked; a null value leaves the key out.
			json.put("ipAddress", ipAddress);
			json.put("msgType", getMsgType());
			Log.d("RequestTtfOpenAccount=====params=====>"+json.toString());
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName()+e.getMessage());
		}
		return new String[]{json.toString()};
	}

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.TTF_OPEN_ACCOUNT.getMsgType();
	}

}
