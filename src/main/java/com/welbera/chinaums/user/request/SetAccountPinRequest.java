/*
 * Builds the body that sets the account PIN from the account fields, the PIN, its confirmation and
 * the public msgType field, under the shared VIRTUALACCOUNT_REQUEST tag. It returns the JSON text
 * as a one-element array and writes nothing to the log.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

import com.welbera.chinaums.common.cons.UmsConstant;

public class SetAccountPinRequest extends CommonRequestParams implements IGetInfo{

	public String msgType = "11000374";
	
	public String userCode;						//备付金账号
	
    public String acctCode;						//账户代码
 
    public String acctType;						//账户类型
    
    public String accountPIN;					//账户认证码

    public String confirmPIN;					//确认账户认证码
	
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
			json.put("acctCode", acctCode);
			json.put("acctType", acctType);
			json.put("accountPIN", accountPIN);
			// Both values are sent as given; nothing here checks that they match.
			json.put("confirmPIN", confirmPIN);
			json.put("msgType", msgType);
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName()+e.getMessage());
		}
		return new String[]{json.toString()};
	}
}
