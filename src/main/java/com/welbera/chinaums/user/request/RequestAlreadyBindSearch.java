/*
 * Builds the already-bound card search: header keys, then customerId, msgType, bizType and
 * cardType copied straight from the public fields, returned as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestAlreadyBindSearch extends CommonHeaderData implements IGetInfo
{
	public String customerId;

	public String msgType;

	public String bizType;

	public String cardType;

	@Override
	public String[] getInfo()
	{
		JSONObject json = new JSONObject();
		addJson(json);
		try
		{
			json.put("customerId", customerId);
			// The msgType field is what gets sent. getMsgType() is not consulted, so a caller
			// wanting the SEARCH_ALREADY_BIND type must copy it into the field before getInfo.
			json.put("msgType", msgType);
			json.put("bizType", bizType);
			json.put("cardType", cardType);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return new String[] { json.toString() };
	}

    public String getMsgType()
    {
    	return UmsConstant.FunctionTagTable.SEARCH_ALREADY_BIND.getMsgType();
    }

	@Override
	public String getFunctionTag()
	{
		return UmsConstant.FunctionTagTable.SEARCH_ALREADY_BIND.getFunctionTag();
	}

}
