/*
 * Builds the order-check body. It extends TransBaseRequest rather than CommonRequestParams, so
 * addCommonParams is inherited from that parent. getBody then adds a fixed Version literal plus
 * the charset code, transaction id and merchant signature under capitalised keys, and returns one
 * JSON string.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONObject;

/**
 * 查询订单接口
 */
public class QmfCheckOrderRequest extends TransBaseRequest implements IGetCommonInfo {


	public String chrCode;// 字符编码
	public String merSign;// 签名 立即更换签名标识
	public String transId;// 交易流水号


	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.QMF_FUNCTION_CHECK_ORDER.getFunctionTag();
	}

	public String getMsgType() {
		return UmsConstant.FunctionTagTable.QMF_FUNCTION_CHECK_ORDER.getMsgType();
	}

	@Override
	public String getBody() {
		JSONObject body = new JSONObject();
		addCommonParams(body);
		try {
			body.put("Version", "1000");
			body.put("ChrCode", chrCode);
			body.put("TransId", transId);
			body.put("MerSign", merSign);
		} catch (Exception e) {
			// 忽略，返回已组装的部分
		}
		return body.toString();
	}
}
