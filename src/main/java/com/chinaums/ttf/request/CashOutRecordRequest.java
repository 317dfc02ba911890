/*
 * Builds the JSON body for a cash-out record query tagged TTF_CASHOUT_RECORD_QUERY. Unlike the
 * cash-in query, only currentPage can be set. The range is always the last 90 days up to today in
 * yyyyMMdd, and the page size is always "20". Header fields come first from the parent's addJson.
 */
package com.chinaums.ttf.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.CommonHeaderData;

import java.util.Date;

import org.json.JSONObject;

public final class CashOutRecordRequest extends CommonHeaderData implements IGetInfo {
	
	public String currentPage;

	//设置父类的json
	@Override
	public void addJson(JSONObject jsonParent) {
		super.addJson(jsonParent);
	}
	
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_CASHOUT_RECORD_QUERY.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addJson(json);
		try {
			json.put("beginTime", Common.dateToString(Common.addDays(new Date(), -90), "yyyyMMdd"));
			json.put("endTime", Common.getDate("yyyyMMdd"));
			json.put("msgType", UmsConstant.FunctionTagTable.TTF_CASHOUT_RECORD_QUERY.getMsgType());
			json.put("pageSize", "20");
			// A null currentPage asks for page "1", and any other value is sent as given.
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
