/*
 * Builds the repayment reminder setting as a one-element array. It writes the header keys, then
 * customerId, msgType, cardNo, settleDate, dueDate, invoiceAmount, both notice switches,
 * remindDay, bankName and phoneNumber, all copied as strings from public fields.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestCreditRepaySetting extends CommonHeaderData implements IGetInfo{
	
	public String customerId;
	
	public String cardNo;
	
	public String msgType;
	
	public String settleDate;
	
	public String dueDate;
	
	public String invoiceAmount;
	
	public String isSettleDateNotice;
	
	public String remindDay;
	
	public String isDueDateNotice;
	
	public String bankName;
	
	public String phoneNumber;
	
	
	
	
	
	
	
	@Override
	public String[] getInfo(){
		JSONObject json = new JSONObject();
		addJson(json);
		try
		{
			json.put("customerId", customerId);
			// msgType comes from the public field, so callers set it (for example from
			// getMsgType()) before getInfo. The dates, amount and switches are passed through as
			// given, with no format check here.
			json.put("msgType", msgType);
			json.put("cardNo", cardNo);
			json.put("settleDate", settleDate);
			json.put("dueDate", dueDate);
			json.put("invoiceAmount", invoiceAmount);
			json.put("isSettleDateNotice", isSettleDateNotice);
			json.put("remindDay", remindDay);
			json.put("isDueDateNotice", isDueDateNotice);
			json.put("bankName", bankName);
			json.put("phoneNumber", phoneNumber);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return new String[] { json.toString() };
	}
	
	public String getMsgType()
    {
    	return UmsConstant.FunctionTagTable.SETTING_REPAY_WARING.getMsgType();
    }

	@Override
	public String getFunctionTag()
	{
		return UmsConstant.FunctionTagTable.SETTING_REPAY_WARING.getFunctionTag();
	}

}
