/*
 * Builds one Serializable transaction entry from a JSON object through fromJson. It maps inAmt and
 * outAmt to inAmount and outAmount, and each other key to the field with the same name.
 */
package com.welbera.chinaums.user.response;

import java.io.Serializable;

import org.json.JSONObject;

import com.welbera.chinaums.common.util.JsonUtils;

public class TransactionRecord implements Serializable {
	public String balance;

	public String inAmount;

	public String outAmount;

	public String transDate;

	public String transDesc;

	public String transTime;

	public String transType;

	public String userCode;

	/**
	 * Always returns a record. Every value goes through JsonUtils.getStringWithoutHtml, and any
	 * exception is dropped silently, so the fields after a failing key stay null.
	 */
	public static TransactionRecord fromJson(JSONObject jsonObject) {
		TransactionRecord record = new TransactionRecord();
		try {
			record.balance = JsonUtils.getStringWithoutHtml(jsonObject,
					"balance");
			record.inAmount = JsonUtils.getStringWithoutHtml(jsonObject,
					"inAmt");
			record.outAmount = JsonUtils.getStringWithoutHtml(jsonObject,
					"outAmt");
			record.transDate = JsonUtils.getStringWithoutHtml(jsonObject,
					"transDate");
			record.transDesc = JsonUtils.getStringWithoutHtml(jsonObject,
					"transDesc");
			record.transTime = JsonUtils.getStringWithoutHtml(jsonObject,
					"transTime");
			record.transType = JsonUtils.getStringWithoutHtml(jsonObject,
					"transType");
			record.userCode = JsonUtils.getStringWithoutHtml(jsonObject,
					"userCode");
		} catch (Exception e) {
		}
		return record;
	}
}
