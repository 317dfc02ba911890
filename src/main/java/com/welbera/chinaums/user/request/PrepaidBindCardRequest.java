/*
 * Builds the prepaid-card bind message. getInfo puts the common parameters, user code, card
 * number, card type, institution code, card name and msgType. It then adds the real name, phone,
 * ID, CVN2, expiry and PIN only when each is non-empty, and returns the JSON as a one-element
 * array. Both msgType and the function tag come from the PREPAID_BIND_CARD entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * Every field defaults to "", so none is null unless a caller sets it so. msgType comes from the
 * FunctionTagTable code, not a literal.
 */
public class PrepaidBindCardRequest extends CommonRequestParams implements IGetInfo {

	public String userCode = "";// 用户标识AM
	public String cardNo = "";// 卡号
	public String cardType = "";// 卡类型
	public String cardBrand = "";// 卡品牌
	public String cardName = "";// 预付卡发行代理方
	public String cardInstCode = "";// 预付卡银行行号
	public String userRealName = "";// 真实姓名
	public String cardIssuer = "";// 预付卡发行机构正式名称
	public String idType = "";// 证件类型
	public String idNo = "";// 证件号码
	public String accountPIN = "";// 支付密码
	public String cardCvn2 = "";//卡背面的后三位
	public String cardLevel = "";// 卡等级
	public String endExpire = "";// 卡失效期
	public String cardPhone = "";// 预付手机号码
	public String verifyCode = "";// 短信验证码
	public String sessionId = "";// 手机验证返回seesionId

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.PREPAID_BIND_CARD.getMsgType();
	}

	@Override
	public void addCommonParams(JSONObject json) {
		super.addCommonParams(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.PREPAID_BIND_CARD.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject body = new JSONObject();
		addCommonParams(body);
		try {
			body.put("userCode", userCode);
			body.put("cardNo", cardNo);
			body.put("cardType", cardType);
			body.put("cardInstCode", cardInstCode);
			body.put("cardName", cardName);
			body.put("msgType", getMsgType());

			// TextUtils.isEmpty is true for null and for a zero-length string, so either leaves
			// the key out, while a string of spaces still counts as present.
			if (!android.text.TextUtils.isEmpty(userRealName)) {
				body.put("userRealName", userRealName);
			}
			if (!android.text.TextUtils.isEmpty(cardPhone)) {
				body.put("cardPhone", cardPhone);
			}
			// IDType is sent only together with IDNo, so an ID type without a number is dropped.
			if (!android.text.TextUtils.isEmpty(idNo)) {
				body.put("IDNo", idNo);
				body.put("IDType", idType);
			}
			if (!android.text.TextUtils.isEmpty(cardCvn2)) {
				body.put("cardCvn2", cardCvn2);
			}
			if (!android.text.TextUtils.isEmpty(endExpire)) {
				body.put("endExpire", endExpire);
			}
			if (!android.text.TextUtils.isEmpty(accountPIN)) {
				body.put("accountPIN", accountPIN);
			}
		} catch (Exception e) {
			// A failing put is logged, and the body built so far is still returned.
			de.akquinet.android.androlog.Log.d(this.getClass().getSimpleName()+e.getMessage());
		}
		String[] array = new String[] { body.toString() };
		return array;
	}
}
