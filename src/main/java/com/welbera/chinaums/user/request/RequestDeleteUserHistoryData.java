/*
 * Builds a request to delete one history entry, identified by dataType and dataNo, after the
 * TransCommonHeaderData keys, and returns it as a single JSON string.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONObject;

public class RequestDeleteUserHistoryData extends TransCommonHeaderData implements IGetCommonInfo
{
	public String dataType;
	public String dataNo;
	
	@Override
	public String getInfo()
	{
		JSONObject json = new JSONObject();
		// The header is written first, so dataType and dataNo replace any header key with the same
		// name.
		addJson(json);
		try
		{
			json.put("dataType", dataType);
			json.put("dataNo", dataNo);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}

	@Override
	public String getFunctionTag()
	{
		return UmsConstant.FunctionTagTable.DELETE_USER_HISTORYDATA.getFunctionTag();
	}

	public String getFunctionName()
	{
		return null;
	}
}
