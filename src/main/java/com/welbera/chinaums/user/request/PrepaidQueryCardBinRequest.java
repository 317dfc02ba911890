/*
 * Builds the prepaid card BIN query: getInfo puts the common parameters, the card number and the
 * msgType from the PREPAID_QUERY_CARD_BIN entry, then returns the JSON text in a one-element
 * array; getFunctionTag reads the same entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 预付卡卡BIN查询:此功能的目的是用于不用绑卡情况下，查询卡的基本信息
 * 
 */
public class PrepaidQueryCardBinRequest extends CommonRequestParams implements IGetInfo {
	
	// 预付卡账号
	public String prepaidCardNo = "";

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.PREPAID_QUERY_CARD_BIN.getMsgType();
	}

	@Override
	public void addCommonParams(JSONObject json) {
		super.addCommonParams(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.PREPAID_QUERY_CARD_BIN.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject body = new JSONObject();
		addCommonParams(body);
		try {
			// prepaidCardNo defaults to "", so the key is present even when no card number was
			// set.
			body.put("prepaidCardNo", prepaidCardNo);
			body.put("msgType", getMsgType());
		} catch (Exception e) {
			de.akquinet.android.androlog.Log.d(this.getClass().getSimpleName()+e.getMessage());
		}
		String[] array = new String[] { body.toString() };
		return array;
	}
}
