/*
 * Builds the request that binds a bank card to the virtual account. getInfo puts header data,
 * identity and bank fields, card number, PIN, phone and SMS code, and then the account number from
 * UserInfo.ACCOUNTNO. It then adds the optional CVN2 and expiry, and last the fixed message type
 * 71000063. Only key names are logged before the JSON is returned in a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 虚拟账户中绑定银行卡数据
 * 
 */

public class RequestQuickBindCard extends CommonHeaderData implements
		IGetInfo {
	/** 客户号 */
	public String customerId;

	/** 用户姓名 */
	public String userRealName;

	/** 用户性别 */
	public String userSex;

	/** 证件类型 */
	public String certType;

	/** 证件号码 */
	public String certNo;

	/** 银行代码 */
	public String bankCode;

	/** 银行名称 */
	public String bankName;

	/** 虚拟账户省 */
	public String province = "unknown";

	/** 虚拟账户市 */
	public String city = "unknown";

	/** 虚拟账户开户行 */
	public String subbranch = "unknown";

	/** 卡号 */
	public String cardNo;

	/** 账户PIN */
	public String accountPIN;

	/** 银行卡手机号 */
	public String cardPhone;

	/** 借贷记标示类型 */
	public String dcType;

	/** 银行卡CVN2 */
	public String cardCvn2;

	/** 银行卡过期时间 */
	public String cardExpire;

	/** 短信验证码 */
	public String authCode;

	public String accountNo;

	public String msgType;

	public void addJson(JSONObject jsonObject) {
		super.addJson(jsonObject);
	}

	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VA_BIND_CARD.getFunctionTag();
	}

	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		String[] result = new String[1];
		try {
			root.put("customerId", customerId);
			root.put("userRealName", userRealName);

			root.put("userSex", userSex);
			// Server keys differ from field names: certType is sent as IDType and certNo as IDNo.
			root.put("IDType", certType);
			root.put("IDNo", certNo);
			root.put("bankCode", bankCode);
			root.put("bankName", bankName);
			// province, city and subbranch start as unknown, so they are sent unless a caller sets
			// them to null.
			root.put("province", province);

			root.put("city", city);
			root.put("subbranch", subbranch);

			// cardNo goes out as bankCardNo and dcType as debitCreditFlag, as in the POS-channel
			// bind request.
			root.put("bankCardNo", cardNo);
			root.put("accountPIN", accountPIN);
			root.put("debitCreditFlag", dcType);

			root.put("cardPhone", cardPhone);
			root.put("authCode", authCode);
			// The value is the shared UserInfo.ACCOUNTNO at the time getInfo runs, not this
			// object's accountNo field.
			root.put("accountNo", UserInfo.ACCOUNTNO);

			// cardCvn2 and cardExpire are added only when non-null and non-empty. A null
			// is skipped, and msgType is still put.
			if (cardCvn2 != null && !cardCvn2.isEmpty() && !cardCvn2.equals("")) {
				root.put("cardCvn2", cardCvn2);
			}

			if (cardExpire != null && !cardExpire.isEmpty() && !cardExpire.equals("")) {
				root.put("cardExpire", cardExpire);
			}
			root.put("msgType", "71000063");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 只记录字段名，不记录卡号、PIN等内容
		de.akquinet.android.androlog.Log.d("RequestQuickBindCard", "绑卡发送报文：" + root.names());
		// Serialization happens outside the try, so a failing put still yields whatever keys were
		// put before it.
		result[0] = root.toString();
		return result;
	}
}
