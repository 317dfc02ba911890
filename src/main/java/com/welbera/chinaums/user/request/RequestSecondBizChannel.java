/*
 * Asks for the payment channels of a second business under the THIRDBIZPAY_PAYCHANNEL tag. getInfo
 * writes the shared header, fixed msgType and saleType literals, the logged-in user from UserInfo
 * and the caller-set pAccount, and returns them as one JSON string.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/***
 * 获取第二业务支付渠道信息
 */
public class RequestSecondBizChannel extends CommonHeaderData  implements IGetInfo{
	/**
	 * The caller sets this merchant account before getInfo; if it is left null, the pAccount key
	 * is dropped.
	 */
	public  String pAccount;
	@Override
	public void addJson(JSONObject root) {
		super.addJson(root);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.THIRDBIZPAY_PAYCHANNEL.getFunctionTag();
	}
	@Override
	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		try{
			root.put("msgType", "19902561");
			root.put("saleType", "34");
			// customerId and accountNo are read from UserInfo statics when getInfo runs, so they
			// reflect the user logged in at that moment, not when the object was built.
			root.put("customerId", UserInfo.USER_NAME);
			root.put("accountNo", UserInfo.ACCOUNTNO);
			root.put("pAccount", pAccount);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return new String[] { root.toString() };
	}
}
