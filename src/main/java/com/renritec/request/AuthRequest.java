package com.renritec.request;

import org.json.JSONObject;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.request.CommonRequestParams;

/**
 * Asks the server for a new one-time auth code for the POS passport screen (msgType 71000396 on the virtual
 * account tag): the user, the account the POS is to charge (accountType "1" the wallet) and the POS session,
 * terminal and operator it pairs with. The reply carries authCode and its validSeconds.
 */
public class AuthRequest extends CommonRequestParams implements IGetInfo {

	public String userName;
	public String accountNo;
	public String mobile;
	public String authSessionId;
	public String accountType;
	public String terminalId;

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
			json.put("accountNo", accountNo);
			json.put("mobile", mobile);
			json.put("authSessionId", authSessionId);
			json.put("accountType", accountType);
			json.put("terminalId", terminalId);
			json.put("operatorId", AppConfig.operatorId);
			json.put("msgType", "71000396");
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}
		return new String[] { json.toString() };
	}
}
