/*
 * Builds the query body in a fixed order: common parameters, then userCode, then the message type.
 * The tag and the type both come from one table entry. It logs the body in full and returns it as
 * the only element of the array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

/**
 * Bound-card query for one userCode, under FunctionTagTable.TTF_CARD_BIND_QUERY.
 */
public class RelatedCardQueryRequest extends CommonRequestParams implements IGetInfo{
	/*备付金账户代码*/
	public String userCode;
	
	@Override
	public void addCommonParams(JSONObject json) {
		super.addCommonParams(json);
	}
	
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_CARD_BIND_QUERY.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addCommonParams(json);
		try {
			// org.json drops keys that are put with null, so an unset userCode sends a body with
			// no userCode key.
			json.put("userCode", userCode);
			json.put("msgType", getMsgType());
			Log.d("RequestTtfRelatedCardInfo=====params=====>"+json.toString());
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName()+e.getMessage());
		}
		return new String[]{json.toString()};
	}

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.TTF_CARD_BIND_QUERY.getMsgType();
	}

}
