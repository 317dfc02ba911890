/*
 * Maps one JSON object to a bank card record: bank code, bank name, card number and a debit/credit
 * flag.
 */
package com.welbera.chinaums.user.response;

import java.io.Serializable;

import org.json.JSONObject;

import com.welbera.chinaums.common.util.JsonUtils;

public class BankCardInfo implements Serializable {

	public String bankCode;// 银行代码
	public String bankName;// 银行名称
	public String bankCardNo;// 银行账号
	public String debitCreditFlag; // 借贷记类型

	/**
	 * Exceptions are swallowed silently. The partly filled object is still returned and any unread
	 * fields are null.
	 */
	public static BankCardInfo fromJson(JSONObject json) {
		BankCardInfo info = new BankCardInfo();
		
		try {
			// For the flag, "debitCreditFlagFun" wins when TextUtils.isEmpty finds it non-null and
			// non-empty. Otherwise "debitCreditFlag" is used; for example
			// {"debitCreditFlagFun":"","debitCreditFlag":"1"} gives "1".
			info.bankCode = JsonUtils.getStringWithoutHtml(json, "bankCode");
			// 银行代码
			info.bankName = JsonUtils.getStringWithoutHtml(json, "bankName");
			// 银行名称
			info.bankCardNo = JsonUtils.getStringWithoutHtml(json, "bankCardNo");
			// 银行账号
			info.debitCreditFlag = android.text.TextUtils.isEmpty(JsonUtils.getStringWithoutHtml(json, "debitCreditFlagFun"))?
					JsonUtils.getStringWithoutHtml(json, "debitCreditFlag"):
						JsonUtils.getStringWithoutHtml(json, "debitCreditFlagFun");
			// 借贷记类型
		} catch (Exception e) {
		}
		return info;
	}
}
