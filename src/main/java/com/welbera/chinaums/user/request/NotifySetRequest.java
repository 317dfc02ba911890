/*
 * Builds the trade-notification setting body from userCode and status. Its message type comes from
 * the TTF_TRADE_NOTIFICATION_SET entry, the same entry that supplies the function tag. The body is
 * logged and returned as the JSON text in a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

public class NotifySetRequest extends CommonRequestParams implements IGetInfo{
	/*备付金账户代码*/
	public String userCode;
	/*开通状态*/
	public String status;
	
	@Override
	public void addCommonParams(JSONObject json) {
		super.addCommonParams(json);
	}
	
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_TRADE_NOTIFICATION_SET.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		
		JSONObject json = new JSONObject();
		addCommonParams(json);
		try {
			json.put("userCode", userCode);
			json.put("status", status);
			json.put("msgType", getMsgType());
			Log.d("RequestTtfSetNotifyState=====params=====>"+json.toString());
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName()+e.getMessage());
		}
		// The returned array always has exactly one element, even when a put failed and the catch
		// only logged it.
		return new String[]{json.toString()};
	}

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.TTF_TRADE_NOTIFICATION_SET.getMsgType();
	}

}
