package com.renritec.request;

import org.json.JSONObject;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.request.CommonRequestParams;

/**
 * A passport query on the wallet account: requestType "101", the balance, which the server answers as the
 * wallet's balance query (msgType 11000381: acctBalance in fen).
 */
public class TokenRequest extends CommonRequestParams implements IGetInfo {

	public String userName;
	public String accountNo;
	public String requestType;

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addCommonParams(json);
		try {
			json.put("userName", userName);
			json.put("acctCode", accountNo);
			json.put("requestType", requestType);
			json.put("msgType", "11000381");
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}
		return new String[] { json.toString() };
	}
}
