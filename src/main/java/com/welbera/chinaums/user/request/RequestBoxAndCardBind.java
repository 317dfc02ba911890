/*
 * Builds the box-and-card bind request as a single JSON string for IGetCommonInfo. It writes
 * version, user code, box id, card number and alias, the track data with their KSNs, IDNo and
 * Name, then the keys TransCommonHeaderData adds.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBoxAndCardBind extends TransCommonHeaderData implements IGetCommonInfo
{


	public String Version;

	public String UserCode;

	public String BoxSid;

	public String BankCardNo;

	/**
	 * The three track fields default to "", so their keys are sent even when no track data was
	 * set.
	 */
	public String Track2 = "";

	public String Track2DataKsn = "";

	public String TrackKsn = "";

	public String CustomCardAlias; 
	
	public String IDNo;

	public String Name;

	@Override
	public String getInfo()
	{
		JSONObject json = null;
		try
		{
			json = new JSONObject();

			json.put("Version", Version);
			json.put("UserCode", UserCode);
			json.put("BoxSid", BoxSid);
			json.put("BankCardNo", BankCardNo);
			json.put("CustomCardAlias", CustomCardAlias);
			json.put("Track2", Track2);
			json.put("Track2DataKsn", Track2DataKsn);
			json.put("TrackKsn", TrackKsn);
			json.put("IDNo", IDNo);
			json.put("Name", Name);
			
			// Header keys are written after the body, so any header key sharing a name with a body
			// key replaces the body value.
			addJson(json);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return json.toString();
	}

	@Override
	public String getFunctionTag()
	{
		return UmsConstant.FunctionTagTable.BOX_CARD_BIND.getFunctionTag();
	}

	public String getFunctionName()
	{
		return null;
	}

}
