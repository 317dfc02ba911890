/*
 * Builds a one-element string array with the JSON notification for an IC card order: box id, card
 * data key serial number, script result, transaction certificate and reversal data, under the
 * NOTIFICATION_SEND tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

public class IcCardNotificationRequest extends CommonRequestParams implements IGetInfo {
	/*
	 * 盒子ID
	 */
	public String boxId;
	/*
	 * IC卡数据KSN
	 */
	public String icCardDataKsn;
	/*
	 * 脚本执行结果IcCardData
	 */
	public String scrRstIcData;
	/*
	 * 交易凭证TCIcData
	 */
	public String tcIcData;
	/*
	 * 冲正IC数据
	 */
	public String reversalIcData;
	/*
	 * 订单号
	 */
	public String orderId;

	/**
	 * Default sale type; a caller can replace it before getInfo reads it.
	 */
	public String saleType = "10";

	@Override
	public void addCommonParams(JSONObject jsonObject) {
		super.addCommonParams(jsonObject);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.NOTIFICATION_SEND.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject jsonObject = new JSONObject();
		addCommonParams(jsonObject);
		try {
			jsonObject.put("boxId", boxId);
			jsonObject.put("icCardDataKsn", icCardDataKsn);
			jsonObject.put("scrRstIcData", scrRstIcData);
			jsonObject.put("tcIcData", tcIcData);
			jsonObject.put("reversalIcData", reversalIcData);
			jsonObject.put("orderId", orderId);
			jsonObject.put("saleType", saleType);
			// msgType is a fixed literal here, not a field or table lookup, so changing it means
			// editing this line.
			jsonObject.put("msgType", "49904331");
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}
		return new String[] { jsonObject.toString() };
	}

}
