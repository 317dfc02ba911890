/*
 * Builds the prepaid-card unbind message: after the common parameters it puts the user code, card
 * number, institution code and payment PIN, plus the msgType from the PREPAID_UNBIND_CARD entry,
 * and getInfo returns the JSON text as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 预付卡解绑定请求实体
 */
public class PrepaidUnbindCardRequest extends CommonRequestParams implements IGetInfo {

	public String userCode = "";// AM
	public String cardNo = "";// 卡号
	public String cardInstCode = "";// 银行行号
	public String accountPIN = "";// 支付密码

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.PREPAID_UNBIND_CARD.getMsgType();
	}

	@Override
	public void addCommonParams(JSONObject json) {
		super.addCommonParams(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.PREPAID_UNBIND_CARD.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject body = new JSONObject();
		addCommonParams(body);
		try {
			// All four fields start as "", so every key is written even when a field is unset, and
			// only an explicit null drops one.
			body.put("userCode", userCode);
			body.put("cardNo", cardNo);
			body.put("cardInstCode", cardInstCode);
			body.put("accountPIN", accountPIN);
			body.put("msgType", getMsgType());
		} catch (Exception e) {
			de.akquinet.android.androlog.Log.d(this.getClass().getSimpleName()+e.getMessage());
		}
		String[] array = new String[] { body.toString() };
		return array;
	}
}
