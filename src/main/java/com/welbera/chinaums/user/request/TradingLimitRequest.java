/*
 * Builds the trading-limit query from userCode, bankCode, payChanel and transType. It adds the
 * TTF_TRADE_LIMIT message type, which pairs with its function tag, then logs the body and returns
 * it as a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

public class TradingLimitRequest extends CommonRequestParams implements IGetInfo{
	/*备付金账户代码*/
	public String userCode;
	/*银行代码*/
	public String bankCode;
	/*渠道*/
	public String payChanel;
	/*交易类型*/
	public String transType;

	@Override
	public void addCommonParams(JSONObject json) {
		super.addCommonParams(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.TTF_TRADE_LIMIT.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject json = new JSONObject();
		addCommonParams(json);
		try {
			json.put("userCode", userCode);
			json.put("bankCode", bankCode);
			// The key is spelled payChanel, matching the field, and this spelling is exactly what
			// goes out in the message.
			json.put("payChanel", payChanel);
			json.put("transType", transType);
			// msgType goes in last; a failure in an earlier put skips it, since the catch only
			// logs.
			json.put("msgType", getMsgType());
			Log.d("RequestTtfTradingLimit=====params=====>"+json.toString());
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName()+e.getMessage());
		}
		return new String[]{json.toString()};
	}

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.TTF_TRADE_LIMIT.getMsgType();
	}

}
