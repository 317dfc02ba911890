/*
 * Builds a one-element string array with the JSON that looks up an IC card order by id, taking the
 * message type and function tag from the IC_SERVICE_QUANCUN_ORDER_INQUIRY table entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/** 
 * @ClassName: IcQuancunOrderInquiryRequest 
 */
public class IcQuancunOrderInquiryRequest extends CommonRequestParams implements IGetInfo {
	// 订单号
	public String orderId = "";

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.IC_SERVICE_QUANCUN_ORDER_INQUIRY.getMsgType();
	}

	@Override
	public void addCommonParams(JSONObject jsonObject) {
		super.addCommonParams(jsonObject);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.IC_SERVICE_QUANCUN_ORDER_INQUIRY.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject jsonObject = new JSONObject();
		addCommonParams(jsonObject);
		try {
			// orderId defaults to an empty string, so the key is always sent, even when no order
			// id has been set.
			jsonObject.put("orderId", orderId);
			jsonObject.put("msgType", getMsgType());
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}
		return new String[] { jsonObject.toString() };
	}
}
