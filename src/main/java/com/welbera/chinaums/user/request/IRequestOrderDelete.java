/*
 * Builds an order deletion request as a one-element array. It writes the header keys, customerId
 * and orderId, a fixed state and the FUNCTION_ORDER_DELETE message type.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class IRequestOrderDelete extends CommonHeaderData implements IGetInfo
{

	public String customerId;

	public String orderId;

	public String state;
	
	

	@Override
	public String[] getInfo()
	{
		JSONObject json = new JSONObject();
		addJson(json);
		try
		{
			json.put("customerId", customerId);
			json.put("orderId", orderId);
			// The state key always carries the literal DEL.
			json.put("state", "DEL");
			json.put("msgType", getMessageType());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return new String[] { json.toString() };
	}

	/**
	 * The message type here and the function tag below come from the same FUNCTION_ORDER_DELETE
	 * table entry, so the two stay consistent.
	 */
	public String getMessageType()
	{
		return UmsConstant.FunctionTagTable.FUNCTION_ORDER_DELETE.getMsgType();
	}

	@Override
	public String getFunctionTag()
	{
		return UmsConstant.FunctionTagTable.FUNCTION_ORDER_DELETE.getFunctionTag();
	}

}
