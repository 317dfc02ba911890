/*
 * Builds the TTF_INCOME_DAY request body. The parent's fields go in first, then msgType from the
 * same table entry as the function tag; the JSON text is logged at debug level and returned as a
 * one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

/**
 * <P>
 * 文件名称: TtfIncomeDayRequest.java
 * </P>
 */

public final class TtfIncomeDayRequest extends CommonHeaderData implements IGetInfo {

	@Override
	public final void addJson(JSONObject jb) {
		super.addJson(jb);
	}

	@Override
	public final String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_INCOME_DAY.getFunctionTag();
	}

	@Override
	public final String[] getInfo() {
		String[] params = new String[1];
		JSONObject jb = new JSONObject();
		// Outside the try, so an exception from the parent is not caught here.
		addJson(jb);
		try {
			jb.put("msgType", UmsConstant.FunctionTagTable.TTF_INCOME_DAY.getMsgType());
			Log.d("RequestTtfGetProfitDate=====params=====>" + jb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		params[0] = jb.toString();
		return params;
	}
}
