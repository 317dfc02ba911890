/*
 * Builds a paged order query as a one-element array. It writes the header keys, userName, page
 * number, operType, page size, the FUNCTION_ORDER_QUERY message type and a newest-first sort.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class IRequestOrderCommonInfo extends CommonHeaderData implements IGetInfo
{

	public String userName;
	
	/**
	 * Pages start at 1; rowsPerPage is 0 unless the caller sets it.
	 */
	public int pageNo = 1;

	
	private String orderBy;
	
	public int rowsPerPage;

	private String operType;

	/**
	 * operType can only be set here, so each instance is tied to one operation type for its whole
	 * life.
	 */
	public IRequestOrderCommonInfo(String operType)
	{
		this.operType = operType;
	}
	@Override
	public String[] getInfo()
	{
		JSONObject json = new JSONObject();
		addJson(json);
		try
		{
			json.put("userName", userName);
			json.put("pageNo", pageNo);
			json.put("operType", operType);
			json.put("rowsPerPage", rowsPerPage);
			json.put("msgType", getMessageType());

			// The sort is sent as text, so the orderBy key holds the string {"orderTime":"desc"}
			// rather than a nested object. The field is rebuilt on every call.
			JSONObject orderBy = new JSONObject();
			orderBy.put("orderTime", "desc");
			this.orderBy = orderBy.toString();
			json.put("orderBy", this.orderBy);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return new String[] { json.toString() };
	}

	public String getMessageType()
	{
		return UmsConstant.FunctionTagTable.FUNCTION_ORDER_QUERY.getMsgType();
	}

	@Override
	public String getFunctionTag()
	{
		return UmsConstant.FunctionTagTable.FUNCTION_ORDER_QUERY.getFunctionTag();
	}

}
