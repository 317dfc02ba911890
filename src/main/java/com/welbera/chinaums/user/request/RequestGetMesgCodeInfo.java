/*
 * Builds the request that asks the server to send an SMS authentication code. getInfo adds the
 * inherited header and the mobileNo field under the key mobile and returns a plain JSON string;
 * getFunctionTag picks AUTH_MESSAGE_SEND.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONObject;

/**
 *短信认证码
 */
public class RequestGetMesgCodeInfo extends CommonHeaderData implements IGetCommonInfo{ 
	
	/**
	 * 短信类型
	 */
    public String msgType;
    /**
     * 手机号
     */
	public String mobileNo;
	/**
	 *报文内容 
	 */
	public String content;

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.AUTH_MESSAGE_SEND.getFunctionTag();
	}

	public String getFunctionName() {
		return null;
	}


	@Override
	public String getInfo() {
		JSONObject root = new JSONObject();
		// 加入公共部分
		addJson(root);
		
		try {
			//other部分----------------------------------------------
			root.put("mobile", mobileNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root.toString();
	}

}
