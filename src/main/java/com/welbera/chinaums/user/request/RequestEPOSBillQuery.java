/*
 * Builds the EPOS bill query as a one-element array. It writes the common header keys, then billNo
 * and a message type code. That code defaults to a fixed value and can be reassigned before
 * getInfo.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

public class RequestEPOSBillQuery extends CommonHeaderData implements IGetInfo
{

	public String msgType = "11000304";

	public String mobileId;
	
	public String billNo;
	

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
			json.put("billNo", this.billNo);
			// Written after the header, so the msgType field is the value sent, and a null billNo
			// leaves its key out.
			json.put("msgType", this.msgType);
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
		return UmsConstant.FunctionTagTable.EPOS_BUY_BILL_QUERY.getFunctionTag();
	}
}
