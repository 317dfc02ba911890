/*
 * Builds the card-support query body: common parameters first, then the card type, the support
 * method and a fixed message type. It returns the JSON text as a one-element array under the
 * shared VIRTUALACCOUNT_REQUEST tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class CardSupportRequest extends CommonRequestParams implements IGetInfo {

	/* 卡类型 */
	public String cardType;
	/* 支持方式 */
	public String suptFun;

	@Override
	public void addCommonParams(JSONObject json) {
		super.addCommonParams(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addCommonParams(json);

		try {
			// The message type is fixed here instead of being taken from FunctionTagTable.
			json.put("msgType", "11000376");
			json.put("cardType", cardType);
			json.put("suptFun", suptFun);
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}
		// If a put fails, the catch only logs it, and whatever was added before the failure is
		// still returned.
		return new String[] { json.toString() };
	}

}
