/*
 * Builds the JSON body for a daily-profits query tagged TTF_PROFITS. After the parent's header
 * fields, it adds the user code, the last 90 days up to today in yyyyMMdd, and the caller's paging
 * values.
 */
package com.chinaums.ttf.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.CommonHeaderData;

import java.util.Date;

import org.json.JSONObject;

public final class ProfitsRequest extends CommonHeaderData implements IGetInfo {
	public String currentPage;
	public String pageSize;

	//设置父类的json
	@Override
	public void addJson(JSONObject jsonParent) {
		super.addJson(jsonParent);
	}
	
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_PROFITS.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addJson(json);
		try {
			json.put("userCode",UserInfo.USER_NAME);
			json.put("beginTime",Common.dateToString(Common.addDays(new Date(), -90), "yyyyMMdd"));
			json.put("endTime",Common.getDate("yyyyMMdd"));
			// There is no default here. org.json's put with a null value removes the key, so an
			// unset pageSize or currentPage is absent from the body.
			json.put("pageSize", this.pageSize);
			json.put("currentPage", this.currentPage);
			json.put("msgType",UmsConstant.FunctionTagTable.TTF_PROFITS.getMsgType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return new String[]{json.toString()};
	}

}
