/*
 * Maps one JSON object to a card's limit record. It holds the per-transaction, daily and monthly
 * limits plus a UKey agreement number.
 */
package com.welbera.chinaums.user.response;

import java.io.Serializable;

import org.json.JSONObject;

import com.welbera.chinaums.common.util.JsonUtils;
import de.akquinet.android.androlog.Log;

public class CardLimitDetail implements Serializable {
	public String bankCode;// 银行代码
	public String bankName;// 银行名称
	public String cardNo;// 银行卡号
	public String cardType; // 卡类型
	public String id;// 银行ID
	public String limitAmt; // 单笔限额
	public String dayLimitAmt;// 日累计金额
	public String monLimitAmt;// 月累计金额
	public String ukeyAgreement;//UKey交易协议号

	public static CardLimitDetail fromJson(JSONObject json) {
		CardLimitDetail info = new CardLimitDetail();
		try {
			// The id is read from the upper-case key "ID". JSON keys are case-sensitive, so "id"
			// would not match.
			info.id = JsonUtils.getStringWithoutHtml(json, "ID");
			// 银行ID
			info.bankCode = JsonUtils.getStringWithoutHtml(json, "bankCode");
			// 银行代号
			info.bankName = JsonUtils.getStringWithoutHtml(json, "bankName");
			// 银行名称
			info.cardNo = JsonUtils.getStringWithoutHtml(json, "cardNo");
			// 银行账号
			info.cardType = JsonUtils.getStringWithoutHtml(json,
					"cardType");
			// 卡类型
			info.limitAmt = JsonUtils.getStringWithoutHtml(json,
					"limitAmt");
			// 限额
			info.dayLimitAmt = JsonUtils.getStringWithoutHtml(json,
					"dayLimitAmt");
			// 日累计额度
			info.monLimitAmt = JsonUtils.getStringWithoutHtml(json,
					"monLimitAmt");
			// 月累计额度
			info.ukeyAgreement = JsonUtils.getStringWithoutHtml(json,
					"ukeyAgreement");
			//ukey 交易限额协议
		} catch (Exception e) {
			// Only the exception message goes to the log. The object is returned with the fields
			// set before the failure, and the rest stay null.
			Log.d("Exception:"+e.getMessage());
		}
		return info;
	}
}
