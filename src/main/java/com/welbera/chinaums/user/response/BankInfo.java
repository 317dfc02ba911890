/*
 * Maps one JSON object to a bank entry: code, name, card type and supported functions.
 */
package com.welbera.chinaums.user.response;

import java.io.Serializable;

import org.json.JSONObject;

import com.welbera.chinaums.common.util.JsonUtils;

public class BankInfo implements Serializable {

	public String bankCode;// 银行代码
	public String bankName;// 银行名称
	public String cardType;// 卡类型
	public String supportFunction;// 银行支持功能

	public static BankInfo fromJson(JSONObject json) {
		BankInfo info = new BankInfo();
		try {
			// The supported functions come from the short key "suptFun", not "supportFunction".
			// Any exception is ignored and the partly filled entry is returned.
			info.bankCode = JsonUtils.getStringWithoutHtml(json, "bankCode");
			// 银行代码
			info.bankName = JsonUtils.getStringWithoutHtml(json, "bankName");
			// 银行名称
			info.cardType = JsonUtils.getStringWithoutHtml(json, "cardType");
			// 卡类型
			info.supportFunction = JsonUtils.getStringWithoutHtml(json,
					"suptFun");
			// 银行支持功能
		} catch (Exception e) {
		}
		return info;
	}
}
