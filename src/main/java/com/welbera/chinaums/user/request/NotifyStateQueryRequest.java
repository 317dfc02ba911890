/*
 * Builds the notification-state query for one userCode. The function tag and the message type both
 * come from the TTF_TRADE_NOTIFICATION_QUERY entry, so the two stay paired. The body is logged in
 * full and returned as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

public class NotifyStateQueryRequest extends CommonRequestParams implements IGetInfo{
	/*备付金账户代码*/
	public String userCode;

	@Override
	public void addCommonParams(JSONObject json) {
		super.addCommonParams(json);
	}
	
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_TRADE_NOTIFICATION_QUERY.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addCommonParams(json);
		try {
			// A null userCode drops this key, since org.json removes any key that is put with
			// null.
			json.put("userCode", userCode);
			json.put("msgType", getMsgType());
			Log.d("RequestTtfGetNotifyState=====params=====>"+json.toString());
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName()+e.getMessage());
		}
		return new String[]{json.toString()};
	}

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.TTF_TRADE_NOTIFICATION_QUERY.getMsgType();
	}

}
