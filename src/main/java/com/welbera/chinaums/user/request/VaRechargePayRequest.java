/*
 * Builds the virtual-account recharge payment message. The constructor presets msgType. getInfo
 * puts the common parameters, a fixed saleType, the order and account fields and both factor
 * strings. It then adds each card or identity field only when requiredFactor contains that field's
 * code, and adds dcKey when it is set. The result is one JSON string in a one-element array.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/**
 * 充值接口
 */
public class VaRechargePayRequest extends CommonRequestParams implements IGetInfo {

	public String msgType;//业务指令代码
	public String customerId;//客户号
	public String accountNo;//银行账号
	public String orderId;//订单号
	public String pAccount;//虚拟账户
	public String callFlow;//双边或单边的标识
	public String payChannel;//调用渠道
	public String requiredFactor;//必填因子
	public String optionalFactor;//可选因子
	public String voucherId;//身份号
	public String userName;//姓名
	public String expiDate;//有效期
	public String cvn2;//卡背面的3位数字
	public String smsCode;//短信验证码
	public String carderMobileId;//持卡人手机号码
	public String personIdData1;//动态序列件
	public String dcKey;//令牌
	public String issuerNo;//发卡方代码
	public String amount;//买卖金额

	/**
	 * 添加通用参数
	 * 
	 * @param obj
	 */
	@Override
	public void addCommonParams(JSONObject obj) {
		super.addCommonParams(obj);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VA_RECHARGE_PAY.getFunctionTag();
	}

	public VaRechargePayRequest() {
		// msgType is a public field, so a caller can replace this default before getInfo runs.
		this.msgType = "29901030";
	}

	@Override
	public String[] getInfo() {

		JSONObject body = new JSONObject();
		addCommonParams(body);
		try {
			body.put("msgType",this.msgType);
			body.put("saleType","31");
			body.put("customerId", this.customerId);
			body.put("accountNo", this.accountNo);
			body.put("amount", this.amount);
			body.put("orderId", this.orderId);
			body.put("issuerNo", this.issuerNo);
			body.put("pAccount", this.pAccount);
			body.put("callFlow", this.callFlow);
			body.put("payChannel", this.payChannel);
			body.put("requiredFactor", this.requiredFactor);
			body.put("optionalFactor", this.optionalFactor);
			// Codes are matched as substrings: a requiredFactor of "IDPNCV" puts voucherId,
			// carderMobileId and cvn2 and skips the rest. A null requiredFactor throws at this
			// call, and the catch logs it, so the body keeps only the keys put above.
			if (this.requiredFactor.contains("ID")) {
				body.put("voucherId", this.voucherId);
			}
			if (this.requiredFactor.contains("NM")) {
				body.put("userName", this.userName);
			}
			if (this.requiredFactor.contains("CE")) {
				body.put("expiDate", this.expiDate);
			}
			if (this.requiredFactor.contains("CV")) {
				body.put("cvn2", this.cvn2);
			}
			if (this.requiredFactor.contains("DC")) {
				body.put("smsCode", this.smsCode);
			}
			if (this.requiredFactor.contains("PN")) {
				body.put("carderMobileId", this.carderMobileId);
			}
			if (this.requiredFactor.contains("PW")) {
				body.put("personIdData1", this.personIdData1);
			}
			// dcKey is checked only for null, not against requiredFactor, so an empty string is
			// still sent.
			if (this.dcKey != null) {
				body.put("dcKey", this.dcKey);
			}
		} catch (Exception e) {
			LogUtil.log(this.getClass().getSimpleName()+e.getMessage());
		}
		return new String[] { body.toString() };
	}
}
