/*
 * Builds the JSON body for a profit-rate query tagged TTF_PROFITS_RATE. It holds the parent's
 * header fields from addJson, then a range from 90 days ago to today in yyyyMMdd, then the
 * msgType. No userCode or paging is sent, and the class has no settable fields.
 */
package com.chinaums.ttf.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.CommonHeaderData;

import java.util.Date;

import org.json.JSONObject;

public final class ProfitRateRequest extends CommonHeaderData implements IGetInfo {

	//设置父类的json
	@Override
	public void addJson(JSONObject jsonParent) {
		super.addJson(jsonParent);
	}
	
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_PROFITS_RATE.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addJson(json);
		try {
			json.put("beginTime",Common.dateToString(Common.addDays(new Date(), -90), "yyyyMMdd"));
			json.put("endTime",Common.getDate("yyyyMMdd"));
			json.put("msgType",UmsConstant.FunctionTagTable.TTF_PROFITS_RATE.getMsgType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return new String[]{json.toString()};
	}

}
