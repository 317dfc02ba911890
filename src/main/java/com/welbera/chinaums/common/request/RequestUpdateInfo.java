/*
 * Version-update request whose getInfo splits the version string into JSON fields after
 * CommonHeaderData adds its shared entries through addJson.
 */
package com.welbera.chinaums.common.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.user.request.CommonHeaderData;

import org.json.JSONObject;

/**
 * 版本更新请求信息
 * 
 */
public class RequestUpdateInfo extends CommonHeaderData implements IGetCommonInfo {

	/**
	 * 版本号
	 */
	public String version;
	public String productId;
	
	public String getFunctionName() {
		return null;
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VERSION_UPDATE.getFunctionTag();
	}

	@Override
	public String getInfo() {
		JSONObject jo = new JSONObject();
		addJson(jo);
		try
		{
			// Expects the form os_type_major.sub.min, such as "A_B_1.2.3". With fewer parts, an
			// index exception is caught and the fields put before it stay in the JSON.
			String vers[] = version.split("_");
			jo.put("os", vers[0]);
			jo.put("type", vers[1]);
			String subvers[] = vers[2].split("\\.");
			jo.put("majorVer", subvers[0]);
			jo.put("subVer", subvers[1]);
			jo.put("minVer", subvers[2]);
			jo.put("pId", productId);
		}
		catch (Exception e)
		{		
			e.printStackTrace();
		}

		return jo.toString();
	}

}
