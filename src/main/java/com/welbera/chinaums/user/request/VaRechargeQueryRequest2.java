/*
 * Builds the pending-recharge query: the constructor presets msgType, and getInfo puts the common
 * parameters, msgType, card number, order id, customer id and account number into one JSON object,
 * returned as a one-element array. The function tag is VA_RECHARGE_QUERY, as for the card query,
 * and the two preset different msgType values.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/**
 * 查询待处理充值交易接口
 */
public class VaRechargeQueryRequest2 extends CommonRequestParams implements IGetInfo {

	public String msgType;//业务指令代码
	public String payCardNo;//交易卡号
	public String orderId;//订单号
	public String customerId;//证件号码
	public String accountNo;//虚拟账户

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

	public VaRechargeQueryRequest2() {
		this.msgType = "19901030";
	}

	@Override
	public String[] getInfo() {

		JSONObject body = new JSONObject();
		addCommonParams(body);
		try {
			body.put("msgType",this.msgType);
			// A null field drops its key rather than sending a JSON null.
			body.put("payCardNo", this.payCardNo);
			body.put("orderId", this.orderId);
			body.put("customerId", this.customerId);
			body.put("accountNo", this.accountNo);
		} catch (Exception e) {
			LogUtil.log(this.getClass().getSimpleName()+e.getMessage());
		}
		return new String[] { body.toString() };
	}
}
