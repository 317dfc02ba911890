/*
 * Builds the QR signing request that also carries the source data. The result is a one-element
 * array holding a JSON string: common fields first, then msgType, signData and sourceData. It is
 * sent under the same MYQRCODE_SIGNATURE tag as the plain signing request, with 71000033 as the
 * default msgType.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/**
 * 获取二维码加签数据(包括加签源数据)请求对象
 * 
 *
 */
public class QrSignatureSourceRequest extends CommonRequestParams implements IGetInfo {

	public String signData;
	public String sourceData;
	public String msgType = "71000033";

	/**
	 * 添加通用请求参数
	 * 
	 * @param root
	 *            json对象
	 */
	@Override
	public void addCommonParams(JSONObject root) {
		super.addCommonParams(root);
	}

	/**
	 * 获取功能性 Tag
	 * 
	 * @return 功能性Tag
	 */
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.MYQRCODE_SIGNATURE.getFunctionTag();

	}

	/**
	 * 获取信息(请求报文数据)
	 * 
	 * @return json数据
	 */
	@Override
	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addCommonParams(root);
		try {
			root.put("msgType", msgType);
			root.put("signData", signData);
			// A null sourceData or signData leaves that key out of the body.
			root.put("sourceData", sourceData);
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}
		return new String[] { root.toString() };
	}

}
