/*
 * Builds the QR signing request as a one-element array holding a JSON string: common fields first,
 * then msgType and signData, sent under the MYQRCODE_SIGNATURE tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/**
 * 获取二维码加签数据请求对象
 * 
 *
 */
public class QrSignatureRequest extends CommonRequestParams implements IGetInfo {

	public String signData;
	/**
	 * Public with a default of 71000032, so a caller may replace it before getInfo.
	 */
	public String msgType = "71000032";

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
			// A null signData leaves the key out, because org.json removes a key that is put with
			// null.
			root.put("signData", signData);
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}
		return new String[] { root.toString() };
	}

}
