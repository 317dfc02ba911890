/*
 * Builds the change-password request as a one-element array under the FUNCTION_MODIFY_PASS tag. It
 * writes the common header keys, then uName and the old, new and confirm passwords, then whatever
 * Common.addRiskJson adds.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

public class IRequestChangePassInfo extends CommonHeaderData implements IGetInfo
{
	public String uName;

	public String oldPassword;

	public String newPassword;

	public String confirmPassword;

	@Override
	public String[] getInfo()
	{
		JSONObject json = new JSONObject();
		addJson(json);
		try
		{
			json.put("uName", uName);
			json.put("oldPassword", oldPassword);
			json.put("newPassword", newPassword);
			json.put("confirmPassword", confirmPassword);
			
			// Runs after every other key is written, so it sees the complete body; a JSONException
			// from any earlier put skips it.
			Common.addRiskJson(json);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return new String[] { json.toString() };
	}

	@Override
	public String getFunctionTag()
	{
		return UmsConstant.FunctionTagTable.FUNCTION_MODIFY_PASS.getFunctionTag();
	}

}
