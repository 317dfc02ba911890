/*
 * Holds the recharge payment values and turns them into JSON: toJsonString writes the shared
 * parameters and the payment fields into one object and returns its text, while getRechargePayTag
 * gives the VA_RECHARGE_PAY tag. It implements Serializable instead of a request interface, so an
 * instance can be passed or stored in serialized form.
 */
package com.welbera.chinaums.user.request;

import java.io.Serializable;

import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.common.cons.UmsConstant;

import org.json.JSONObject;

public class VaRechargePayRequest2 extends CommonRequestParams implements Serializable{

	/**
	 * Fixed version id, so serialized instances stay readable across builds as long as it is not
	 * changed.
	 */
	private static final long serialVersionUID = 3512198299778808220L;
	public String msgType = "21000390"; // 信息类型
	// 充值
	public String fee;// 手续费
	public String recharge;// 充值金额
	public String transId;// 交易流水号
	public String userName;// 用户名称
	public String customerId; // 用户编号
	public String accountNo;// 银行卡号
	public String amount; // 金额
	public String orderId;// 订单号
	public String currencyCode;// 货币代码
	public String dataHeader;// 数据头
	public String cardType;// 卡类型
	/**
	 * 安全控制信息
	 */
	public String secControlInfo = "1600000000000000";

	public String toJsonString() {
		JSONObject root = new JSONObject();
		addCommonParams(root);
		try {
			root.put("msgType", msgType);
			root.put("customerId", customerId);
			// customerId is written twice, under customerId and under UserCode.
			root.put("UserCode", customerId);
			// orderSource is a literal here, not a field.
			root.put("orderSource", "android");
			root.put("accountNo", accountNo);
			root.put("dataHeader", dataHeader);
			root.put("currencyCode", currencyCode);
			root.put("orderId", orderId);
			root.put("secControlInfo", secControlInfo);
			root.put("amount", amount);
			root.put("fee", fee);
			root.put("recharge", recharge);
			root.put("transId", transId);
			root.put("userName", userName);
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}

		return root.toString();
	}

	@Override
	public void addCommonParams(JSONObject root) {
		super.addCommonParams(root);
	}

	public String getRechargePayTag() {
		return UmsConstant.FunctionTagTable.VA_RECHARGE_PAY.getFunctionTag();
	}

}
