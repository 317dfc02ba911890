/*
 * Builds the query for prepaid cards already bound to a user: getBody puts the common parameters,
 * the user code and the msgType from the PREPAID_QUERY_BINDED_CARD entry, and returns a single
 * JSON string.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONObject;

/**
 * 已经绑定的预付卡查询
 * 
 */
public class PrepaidQueryBindedCardRequest extends CommonRequestParams implements IGetCommonInfo {
	// 用户标识AM
	public String userCode = "";

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.PREPAID_QUERY_BINDED_CARD.getMsgType();
	}

	@Override
	public void addCommonParams(JSONObject json) {
		super.addCommonParams(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.PREPAID_QUERY_BINDED_CARD.getFunctionTag();
	}

	@Override
	public String getBody() {
		JSONObject body = new JSONObject();
		addCommonParams(body);
		try {
			// userCode starts as "", so an unset code goes out as an empty string instead of being
			// dropped.
			body.put("userCode", userCode);
			body.put("msgType", getMsgType());
		} catch (Exception e) {
			de.akquinet.android.androlog.Log.d(this.getClass().getSimpleName()+e.getMessage());
		}
		return body.toString();
	}

}
