/*
 * Builds a small query body: common parameters first, then userCode and a message type read from
 * the same table entry as the function tag, so the tag and the type cannot drift apart. The body
 * is logged and returned as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

/**
 * Receive-date query keyed by userCode, under FunctionTagTable.TTF_RECEIVE_DATE.
 */
public class ReceiveDateRequest extends CommonRequestParams implements IGetInfo{
	/*备付金账户代码*/
	public String userCode;

	@Override
	public void addCommonParams(JSONObject json) {
		super.addCommonParams(json);
	}
	
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_RECEIVE_DATE.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addCommonParams(json);
		try {
			json.put("userCode", userCode);
			// msgType is added last, after userCode; a null userCode simply drops that key.
			json.put("msgType", getMsgType());
			Log.d("RequestTtfGetReceiveDate=====params=====>"+json.toString());
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName()+e.getMessage());
		}
		return new String[]{json.toString()};
	}

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.TTF_RECEIVE_DATE.getMsgType();
	}

}
