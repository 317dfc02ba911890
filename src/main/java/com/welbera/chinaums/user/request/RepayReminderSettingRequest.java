/*
 * Builds a one-element string array of JSON that saves a credit card repayment reminder: settle
 * and due dates, which of them to remind on, the bill amount, card and contact details, under the
 * SETTING_REPAY_WARING tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 还款提醒请求报文
 * 
 */
public class RepayReminderSettingRequest extends CommonRequestParams implements IGetInfo {
	
	// --------------------------报文字段-----------------------------------
	
	// 是否结算日提醒
	public String isSettleDateNotice;
	public String remindDay;

	// 是否到期日提醒
	public String isDueDateNotice;

	// 结算日
	public String settleDate;
	
	// 到期日
	public String dueDate;
	
	public String customerId;//用户标识
	
	public String cardNo;//信用卡号
	
	public String bankName;//银行名称
	
	public String phoneNumber;//手机号
	
	public String invoiceAmount;//账单金额

	/**
	 * Sent exactly as the caller sets it; a null leaves the msgType key out of the body.
	 */
	public String msgType;//消息类型

	@Override
	public String[] getInfo() {
		JSONObject jsonObject = new JSONObject();
		addCommonParams(jsonObject);
		// Only JSONException is caught; on a failure the body is returned with the keys added
		// before it.
		try {
			jsonObject.put("customerId", customerId);
			jsonObject.put("msgType", msgType);
			jsonObject.put("cardNo", cardNo);
			jsonObject.put("settleDate", settleDate);
			jsonObject.put("dueDate", dueDate);
			jsonObject.put("invoiceAmount", invoiceAmount);//账单金额
			jsonObject.put("isSettleDateNotice", isSettleDateNotice);
			jsonObject.put("remindDay", remindDay);
			jsonObject.put("isDueDateNotice", isDueDateNotice);
			jsonObject.put("bankName", bankName);
			jsonObject.put("phoneNumber", phoneNumber);
			// The log copy is re-parsed from text and has card number and phone removed, so
			// neither reaches the log while the sent object keeps them.
			JSONObject logged = new JSONObject(jsonObject.toString());
			logged.remove("cardNo");
			logged.remove("phoneNumber");
			LogUtil.log("root ========>" + logged.toString());
		} catch (JSONException e) {
		}
		return new String[] { jsonObject.toString() };
	}
	
	public String getMsgType() {
		return UmsConstant.FunctionTagTable.SETTING_REPAY_WARING.getMsgType();
	}
	
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.SETTING_REPAY_WARING.getFunctionTag();
	}
}
