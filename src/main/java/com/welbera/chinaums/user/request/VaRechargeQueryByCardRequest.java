/*
 * Builds the recharge card query: the constructor presets msgType, and getInfo puts the common
 * parameters, card number, msgType, mobile number, both factor strings and the call-flow flag into
 * one JSON object. The result is returned as a one-element array under the VA_RECHARGE_QUERY tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/**
 * 充值卡查询卡接口
 */
public class VaRechargeQueryByCardRequest extends CommonRequestParams implements IGetInfo {

	public String msgType;//业务指令代码
	public String payCardNo;//支付卡卡号
	public String mobileNo;//手机号码
	public String requiredFactor;//必填因子
	public String optionalFactor;//可选因子
	public String callFlow; // 双边或单边的标识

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
		return UmsConstant.FunctionTagTable.VA_RECHARGE_QUERY.getFunctionTag();
	}

	public VaRechargeQueryByCardRequest() {
		// A caller can overwrite this default through the public field before getInfo is called,
		// and getInfo sends whatever value the field holds at that point.
		this.msgType = "19902030";
	}

	@Override
	public String[] getInfo() {

		JSONObject body = new JSONObject();
		addCommonParams(body);
		try {
			body.put("payCardNo", this.payCardNo);
			body.put("msgType", this.msgType);
			body.put("mobileNo", this.mobileNo);
			body.put("requiredFactor", this.requiredFactor);
			body.put("optionalFactor", this.optionalFactor);
			body.put("callFlow", this.callFlow);
		} catch (Exception e) {
			LogUtil.log(this.getClass().getSimpleName()+e.getMessage());
		}
		return new String[] { body.toString() };
	}
}
