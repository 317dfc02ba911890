/*
 * Signs in to the plugin server for the QR code feature under MYQRCODE_SIGNATURE. getInfo writes
 * the shared header, then the customer id, message type, merchant id, merchant user id, mobile and
 * terminal id, and returns one JSON string.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * @Description 登陆插件服务器请求
 */
public class RequestSignToPlugin extends CommonHeaderData implements IGetInfo {

	public String merchantId;
	public String termId;
	public String mobile;
	public String merchantUserId;
	/**
	 * This starts with a fixed default; because the field is public, a caller may replace it
	 * before getInfo, and the body sends whatever it holds at that point.
	 */
	public String msgType = "79901187";
	public String customerId;

	@Override
	public void addJson(JSONObject root) {
		super.addJson(root);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.MYQRCODE_SIGNATURE.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		try {
			root.put("customerId", customerId);
			root.put("msgType",msgType);
			root.put("merchantId", merchantId);
			root.put("merchantUserId", merchantUserId);
			root.put("mobile", mobile);
			root.put("termId", termId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] { root.toString() };
	}
}
