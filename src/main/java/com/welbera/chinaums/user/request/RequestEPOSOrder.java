/*
 * Builds the EPOS order request as a one-element array. It writes the header keys, the message
 * type code, billNo, totalAmt, splitMark, czInstName, amount, a fixed event suffix and customerId.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

public class RequestEPOSOrder extends CommonHeaderData implements IGetInfo
{
	public String msgType = "61000304";

	public String billNo;

	public String totalAmt;

	public String splitMark;
	
	public String czInstName;

	public String amount;

	public String eventIdSuffix;
	
	public String customerId;
	

	@Override
	public void addJson(JSONObject json)
	{
		super.addJson(json);
	
	}

	@Override
	public String[] getInfo()
	{
		JSONObject json = new JSONObject();
		addJson(json);
		try
		{
			json.put("msgType", this.msgType);

			json.put("billNo", this.billNo);
			// Amounts travel as the strings given; nothing here parses, rounds or checks that
			// amount fits within totalAmt.
			json.put("totalAmt", this.totalAmt);
			json.put("splitMark", this.splitMark);
			json.put("czInstName", this.czInstName);
			json.put("amount", this.amount);
			// The suffix sent is always the literal ORDER.
			json.put("eventIdSuffix", "ORDER");
			json.put("customerId", this.customerId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return new String[] { json.toString() };
	}

	@Override
	public String getFunctionTag()
	{
		return UmsConstant.FunctionTagTable.EPOS_BUY_ORDER.getFunctionTag();
	}

}
