/*
 * Builds a query body keyed by userCode and transType, with the TTF_TRADE_HISTORY_UNKNOW_STATE
 * message type that pairs with its function tag. The body is logged and returned as a one-element
 * array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

public class UnknownStateCheckRequest extends CommonRequestParams implements IGetInfo{
	/*备付金账户代码*/
	public String userCode;
	/*交易类型*/
	public String transType;
	
	@Override
	public void addCommonParams(JSONObject json) {
		super.addCommonParams(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_TRADE_HISTORY_UNKNOW_STATE.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addCommonParams(json);
		try {
			json.put("userCode", userCode);
			json.put("transType", transType);
			json.put("msgType", getMsgType());
			Log.d("RequestTtfUnknownStateCheck=====params=====>"+json.toString());
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName()+e.getMessage());
		}
		// On a failed put the catch only logs, and the partly built body is still returned.
		return new String[]{json.toString()};
	}

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.TTF_TRADE_HISTORY_UNKNOW_STATE.getMsgType();
	}

}
