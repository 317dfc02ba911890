/*
 * Maps one JSON object to a card record that carries limit, billing and reminder settings. Each
 * field is copied through JsonUtils.getStringWithoutHtml under a key of the same name.
 */
package com.welbera.chinaums.user.response;

import java.io.Serializable;

import org.json.JSONObject;

import com.welbera.chinaums.common.util.JsonUtils;

public class BankCardLimitInfo implements Serializable {

	public String bankCode;// 银行代码
	public String limitVal;// 限额值
	public String bankName;// 银行名称
	public String useType;// 使用类型
	public String bankCardNo;// 银行卡号
	public String debitCreditFlag; // 借贷记类型
	public String invoiceAmount; // 账单金额
	public String dueDate;// 还款日期
	public String settleDate; // 账单日期
	public String isSettleDateNotice; // 账单日前1天短信提醒
	public String remindDay;// 账单日前几天短信提醒日期
	public String cardPhone; // 预留手机号
	public String isDueDateNotice; // 到期还款日前1天提醒短信
	public String limitDetail;// 限额
	/**
	 * fromJson never sets index, so it starts at 0 and any other value comes from callers.
	 */
	public int index = 0;

	/**
	 * Reads the keys one by one. An exception stops the reads and is ignored, and the item is
	 * still returned with the fields filled so far.
	 */
	public static BankCardLimitInfo fromJson(JSONObject json) {
		BankCardLimitInfo info = new BankCardLimitInfo();

		try {
			info.bankCode = JsonUtils.getStringWithoutHtml(json, "bankCode");
			// 银行代码
			info.limitVal = JsonUtils.getStringWithoutHtml(json, "limitVal");
			// 限额值
			info.bankName = JsonUtils.getStringWithoutHtml(json, "bankName");
			// 银行名称
			info.useType = JsonUtils.getStringWithoutHtml(json, "useType");
			// 账户类型
			info.bankCardNo = JsonUtils.getStringWithoutHtml(json, "bankCardNo");
			// 银行账号
			info.debitCreditFlag = JsonUtils.getStringWithoutHtml(json,
					"debitCreditFlag");
			// 借贷记类型
			info.invoiceAmount = JsonUtils.getStringWithoutHtml(json,
					"invoiceAmount");
			// 账单金额
			info.dueDate = JsonUtils.getStringWithoutHtml(json, "dueDate");
			// 还款日期
			info.limitDetail = JsonUtils.getStringWithoutHtml(json, "limitDetail");
			// 限额
			info.settleDate = JsonUtils.getStringWithoutHtml(json, "settleDate");
			// 账单日期
			info.isSettleDateNotice = JsonUtils.getStringWithoutHtml(json,
					"isSettleDateNotice");
			// 账单日前一天短信提醒
			info.remindDay = JsonUtils.getStringWithoutHtml(json, "remindDay");
			// 账单日前几天短信提醒 日期
			info.cardPhone = JsonUtils.getStringWithoutHtml(json, "cardPhone");
			// 预留手机号
			info.isDueDateNotice = JsonUtils.getStringWithoutHtml(json,
					"isDueDateNotice");
			// 到期还贷日前1天提醒短信

			if (json.toString().contains("cardPhone")) {
				// This runs only when the whole serialized object text contains "cardPhone",
				// whether in a key or a value. It then reads the same key again and stores it in
				// the same field.
				info.cardPhone = JsonUtils.getStringWithoutHtml(json,
						"cardPhone");
				// 预留手机号
			}
		} catch (Exception e) {
		}
		return info;
	}
}
