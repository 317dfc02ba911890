/*
 * Builds the PIN-check body under the shared VIRTUALACCOUNT_REQUEST tag. Its message type comes
 * from the public msgType field, so a caller may replace it before calling getInfo. The result is
 * a one-element array holding the JSON text, and nothing is logged.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class PinFlagRequest extends CommonRequestParams implements IGetInfo{

	public String msgType = "11000381";
	
	public String userCode;						//备付金账号
	
    public String acctCode;						//账户代码
 
    public String acctType;						//账户类型
    
    /**
     * Defaults to an empty string, so the key is present in the message unless the caller sets it
     * to null; PINFlag likewise defaults to "0".
     */
    public String accountPIN = "";					//账户认证码

    public String PINFlag = "0";					//验证标识
	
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
			json.put("msgType", msgType);
			json.put("acctCode", acctCode);
			json.put("acctType", acctType);
			json.put("accountPIN", accountPIN);
			json.put("PINFlag", PINFlag);
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName()+e.getMessage());
		}

		return new String[]{json.toString()};
	}
}
