/*
 * Builds the quick-pay prepare-payment body (msgType 29901030) under the VA_RECHARGE_PAY tag.
 * getInfo puts header data and the fields sent on every call. It then reads requiredFactor as a
 * string of two-letter codes and adds only the fields those codes ask for, and finally dcKey when
 * set.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 快捷支付准备支付
 * 
 */

public class RequestQuickPayPreparePay extends CommonHeaderData implements
		IGetInfo {
	/** 报文类型 （固定） */
	public String msgType = "29901030";
	/** 客户号 */
	public String customerId;
	/** 交易金额 */
	public String amount;
	/** 发卡行标识 */
	public String issuerNo;
	/** 订单号 */
	public String orderId;

	/** 账户编号 */
	public String accountNo;
	
	/** 商户号 */
	public String billsMID;
	
	/** 终端号 */
	public String billsTID;
	
	/** 证件号（请求要素含ID时上送） */
	public String voucherId;

	/** 银行卡用户名 */
	public String userName;

	/**
	 * 手机号码
	 */
	public String mobileNo;
	/**
	 * 签到返回的随机数
	 */
	public String callFlow;
	/**
	 * 请求卡要素
	 */
	public String requiredFactor;
	/**
	 * 可选要素
	 */
	public String optionalFactor;

	/** 卡有效期 */
	public String expiDate;

	/**
	 * 来源
	 */
	public String payChannel;

	/**
	 * 银行卡手机号
	 */
	public String pAccount;

	/**
	 * cvn2
	 */
	public String cvn2;

	/** 银行卡密码 */
	public String cardPwd;

	/** 短信验证码 */
	public String smsCode;

	/** dcKey，非空时上送 */
	public String dcKey;

	
	public void addJson(JSONObject jsonObject) {
		super.addJson(jsonObject);
	}

	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VA_RECHARGE_PAY.getFunctionTag();
	}

	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		try {
			root.put("msgType", msgType);
			// saleType is a fixed 31 on every call.
			root.put("saleType", "31");
			root.put("customerId", customerId);
			root.put("accountNo", accountNo);
			root.put("amount", amount);
			root.put("orderId", orderId);
			root.put("issuerNo", issuerNo);
			root.put("pAccount", pAccount);
			root.put("callFlow", callFlow);
			root.put("payChannel", payChannel);
			
			// 按请求卡要素上送对应字段
			if(requiredFactor.contains("ID")){
				root.put("voucherId", voucherId);
			}
			if(requiredFactor.contains("NM")){
				root.put("userName", userName);
			}
			if(requiredFactor.contains("CE")){
				root.put("expiDate", expiDate);
			}
			if(requiredFactor.contains("CV")){
				root.put("cvn2", cvn2);
			}
			if(requiredFactor.contains("DC")){
				root.put("smsCode", smsCode);
			}
			if(requiredFactor.contains("PN")){
				// mobileNo and cardPwd go out under the server keys carderMobileId and
				// personIdData1.
				root.put("carderMobileId", mobileNo);
			}
			if(requiredFactor.contains("PW")){
				root.put("personIdData1", cardPwd);
			}
			// dcKey is tested only for null, so an empty string is still sent.
			if(dcKey!=null){
				root.put("dcKey", dcKey);
			}
		
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String[] result = { root.toString() };
		return result;
	}
}
