/*
 * Parses the quick-pay channel reply, where errCode and errInfo are required. The channel,
 * factors, call flow, pay method, recognition mode, card type and the forwarded merchant and
 * terminal numbers are each read only if their key exists, and default to an empty string
 * otherwise. additionFactor uses optString, which also yields an empty string when the key is
 * absent.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ResponseQuickPayChannel
 */

public class ResponseQuickPayChannel {
	public String errCode;
	public String errInfo;
	public String payChannel;// 是 挑选支持的渠道
	public String requiredFactor; // 是 必输要素
	public String optionalFactor; // 否 可选(0-6A)
	public String additionFactor;// 增值业务参数

	public String callFlow;

	public String payMethod;// 支付方式 01-二维码支付 02-openApi 支付 03短信验证码支付

	public String recognitionMode; // 识别方式 00-客户端渲染扫另一个人二维码 02-渲染自己的二维码

	public String cardType;

	public String billsMID;// 银联转发的商户号

	public String billsTID;// 银联转发的终端号

	public void paramJson(String json) {
		try {
			JSONObject mJsonObject = new JSONObject(json);
			// Only these two reads can throw on a well-formed object, so a missing errCode skips
			// every optional field below.
			this.errCode = mJsonObject.getString("errCode");
			this.errInfo = mJsonObject.getString("errInfo");
			this.payChannel = mJsonObject.has("payChannel") ? mJsonObject
					.getString("payChannel") : "";
			this.requiredFactor = mJsonObject.has("requiredFactor") ? mJsonObject
					.getString("requiredFactor") : "";
			this.optionalFactor = mJsonObject.has("optionalFactor") ? mJsonObject
					.getString("optionalFactor") : "";
			this.callFlow = mJsonObject.has("callFlow") ? mJsonObject
					.getString("callFlow") : "";
			this.payMethod = mJsonObject.has("payMethod") ? mJsonObject
					.getString("payMethod") : "";
			this.recognitionMode = mJsonObject.has("recognitionMode") ? mJsonObject
					.getString("recognitionMode") : "";
			this.cardType = mJsonObject.has("cardType") ? mJsonObject
					.getString("cardType") : "";
			this.billsMID = mJsonObject.has("billsMID") ? mJsonObject
					.getString("billsMID") : "";
			this.billsTID = mJsonObject.has("billsTID") ? mJsonObject
					.getString("billsTID") : "";
			
			// Read last and with optString, so it is set even when every earlier optional key is
			// absent; only a missing errCode or errInfo keeps it from being read.
			this.additionFactor = mJsonObject.optString("additionFactor");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
