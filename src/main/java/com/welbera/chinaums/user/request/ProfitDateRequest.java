/*
 * Builds the income-day query, which has no fields of its own. It carries only the common
 * parameters and the TTF_INCOME_DAY message type, which matches its function tag. The body is
 * logged and returned as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

public class ProfitDateRequest extends CommonRequestParams implements IGetInfo{

	@Override
	public void addCommonParams(JSONObject json) {
		super.addCommonParams(json);
	}
	
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_INCOME_DAY.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addCommonParams(json);
		try {
			json.put("msgType", getMsgType());
			Log.d("RequestTtfGetProfitDate=====params=====>"+json.toString());
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName()+e.getMessage());
		}
		// Each call builds a fresh JSONObject, so repeated calls share nothing.
		return new String[]{json.toString()};
	}

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.TTF_INCOME_DAY.getMsgType();
	}

}
