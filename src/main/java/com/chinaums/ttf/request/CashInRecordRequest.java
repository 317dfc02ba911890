/*
 * Builds the JSON body for a cash-in record query, using the function tag and msgType of
 * TTF_CASHIN_RECORD_QUERY. getInfo first lets addJson write the parent's header fields. It then
 * adds the date range, paging and user code, with a default for each field left null.
 */
package com.chinaums.ttf.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.CommonHeaderData;

import java.util.Date;

import org.json.JSONObject;

public final class CashInRecordRequest extends CommonHeaderData implements IGetInfo {
	
	/**
	 * These public fields are read only when getInfo runs, so set them before calling it. A null
	 * value means the default is used.
	 */
	public String currentPage;
	public String beginTime;
	public String endTime;
	public String pageSize;

	//设置父类的json
	@Override
	public void addJson(JSONObject jsonParent) {
		super.addJson(jsonParent);
	}
	
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_CASHIN_RECORD_QUERY.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addJson(json);
		try {
			if(this.beginTime == null) {
				// The default start is 90 days before the current date, written in the same
				// yyyyMMdd form as endTime's default of today.
				json.put("beginTime", Common.dateToString(Common.addDays(new Date(), -90), "yyyyMMdd"));
			} else {
				json.put("beginTime", this.beginTime);
			}
			if(this.endTime == null) {
				json.put("endTime", Common.getDate("yyyyMMdd"));
			} else {
				json.put("endTime", this.endTime);
			}
			json.put("msgType", UmsConstant.FunctionTagTable.TTF_CASHIN_RECORD_QUERY.getMsgType());
			if(this.pageSize == null) {
				// Page size and page number are sent as strings, defaulting to "20" rows and page
				// "1".
				json.put("pageSize", "20");
			} else {
				json.put("pageSize", this.pageSize);
			}
			if(this.currentPage == null) {
				json.put("currentPage", "1");
			} else {
				json.put("currentPage", this.currentPage);
			}
			json.put("userCode", UserInfo.USER_NAME);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return new String[]{json.toString()};
	}

}
