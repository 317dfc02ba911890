/*
 * Requests a random secret key. A constructor fixes the operation code, mobile, session id, random
 * number and, optionally, an SMS code, and getInfo writes them after the shared header as one JSON
 * string. imei and imsi are public and must be set before getInfo if they are to be sent.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * @Description 获取随机密钥请求参数
 */
public class RequestSecretKey extends CommonHeaderData implements IGetInfo{
	private String biaoshiCode, userPhoneCode, ssid;

	private String verificationCode;
	private String randomNum;
	/**注册标识*/
	public static final String BIAOSHIREGISTE = "0";
	/**其他标识*/
	public static final String BIAOSHIOTHER = "1";
	
	public String imei;
	public String imsi;
	
	/**
	 * This constructor takes no verification code, so smsCode stays null and org.json drops that
	 * key from the body.
	 */
	public RequestSecretKey(String biaoshiCode, String userPhoneCode, String ssid, String randomNum) {
		this.biaoshiCode = biaoshiCode;
		this.userPhoneCode = userPhoneCode;
		this.ssid = ssid;
		this.randomNum = randomNum;
	}
	/**
	 * The SMS code comes first here, ahead of the same four values that the other constructor
	 * takes.
	 */
	public RequestSecretKey(String verificationCode, String biaoshiCode, String userPhoneCode, String ssid, String randomNum) {
		this.verificationCode = verificationCode;
		this.biaoshiCode = biaoshiCode;
		this.userPhoneCode = userPhoneCode;
		this.ssid = ssid;
		this.randomNum = randomNum;
	}
	
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.FUNCTION_GET_SECRETKEY.getFunctionTag();
	}
	
	@Override
	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		try {
			// op carries the flag passed to a constructor, BIAOSHIREGISTE for registration or
			// BIAOSHIOTHER otherwise; any other string passes through unchecked.
			root.put("op", biaoshiCode);
			root.put("mobile", userPhoneCode);
			root.put("smsCode", verificationCode);
			root.put("ssid", ssid);
			root.put("imei", imei);
			root.put("imsi", imsi);
			root.put("rand", randomNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] {root.toString()};
	}
}
