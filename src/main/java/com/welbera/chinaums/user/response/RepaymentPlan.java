/*
 * Maps one JSON object to a repayment plan entry: amount, cycle and type.
 */
package com.welbera.chinaums.user.response;

import java.io.Serializable;

import org.json.JSONObject;

import com.welbera.chinaums.common.util.JsonUtils;

public class RepaymentPlan implements Serializable {

	public String amount;// 还款金额
	public String cycle;// 还款周期
	public String type;// 还款类型
	
	public static RepaymentPlan fromJson(JSONObject json) {
		RepaymentPlan info = new RepaymentPlan();
		
		try {
			// The amount comes from the short key "amt". Any exception is ignored and the partly
			// filled plan is returned.
			info.amount = JsonUtils.getStringWithoutHtml(json, "amt");
			// 还款金额
			info.cycle = JsonUtils.getStringWithoutHtml(json, "cycle");
			// 还款周期
			info.type = JsonUtils.getStringWithoutHtml(json, "type");
			// 还款类型
		} catch (Exception e) {
		}
		return info;
	}

}
