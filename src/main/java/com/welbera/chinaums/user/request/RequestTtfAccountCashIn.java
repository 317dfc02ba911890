/*
 * Transfers money into an account. getInfo writes the shared header, user, account, amount,
 * account PIN, a fixed terminal type and the table message type, logs a copy without the PIN, and
 * returns one JSON string.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 泰州通转账请求参数
 */
public class RequestTtfAccountCashIn extends CommonHeaderData implements IGetInfo {

	public String userCode;//user_name
	public String acctCode;// 账户信息，查询账户接口的acctCode可传可不传。
	public String transAmt;
	public String password;// 账户密码

	@Override
	public void addJson(JSONObject root) {
		super.addJson(root);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_ACCOUNT_CASHIN.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		try {
			root.put("userCode", userCode);
			root.put("acctCode", acctCode);
			// The amount is passed as a string, with no parsing or check here.
			root.put("transAmt", transAmt);
			root.put("accountPIN", password);
			root.put("termType", "01");
			root.put("msgType",getMessageType());

			// 日志中不输出账户密码
			JSONObject logged = new JSONObject(root.toString());
			// The copy is parsed from root's text, so removing the PIN from it leaves root
			// unchanged; if the copy or the log fails, root is already complete and is still
			// returned.
			logged.remove("accountPIN");
			de.akquinet.android.androlog.Log.d("RequestTtfAccountCashIn=====params=====>"+logged.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] { root.toString() };
	}

	public String getMessageType(){
		return UmsConstant.FunctionTagTable.TTF_ACCOUNT_CASHIN.getMsgType();
	}
}
