/*
 * Requests an SMS code for a payment. getInfo writes the inherited header, the mobile number and
 * the amount, and logs the result. getFunctionTag chooses between the quick-pay and the ordinary
 * payment message tags based on the isFromQuickPayDebit flag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONObject;

/**
 *短信认证码
 */
public class RequestGetMesgCodePayInfo extends CommonHeaderData implements IGetCommonInfo{
	
	/**
	 * 短信类型
	 */
    public String msgType;
    /**
     * 手机号
     */
	public String mobileNo;
	
	public String amount;
	/**
	 *报文内容 
	 */
	public String content;
	/** 是否快捷支付消费签约的 */
	public boolean isFromQuickPayDebit = false;

	@Override
	public String getFunctionTag() {
		// The flag defaults to false, so a caller has to set it before sending for the quick-pay
		// tag to be used.
		if (isFromQuickPayDebit) {
			return UmsConstant.FunctionTagTable.QUICKPAY_MESSAGE_SEND.getFunctionTag();
		} else {
			return UmsConstant.FunctionTagTable.PAY_MESSAGE_SEND.getFunctionTag();
		}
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
			root.put("amount", amount);
			de.akquinet.android.androlog.Log.d("RequestGetMesgCodePayInfo====json====>"+root.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root.toString();
	}

}
