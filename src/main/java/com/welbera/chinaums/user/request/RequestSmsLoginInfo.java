/*
 * Logs in with an SMS code under the USER_LOGIN_NEW tag. getInfo writes the shared header, session
 * id, mobile number as the login key, the code, device ids, login tag and risk fields, then
 * returns one JSON string.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONObject;

/**
 * 短信登录
 */
public class RequestSmsLoginInfo extends CommonHeaderData implements
		IGetInfo {
	public String deviceType = "ANDROID";
	public String authCode;
	public String cusCode;        //用户名
	public String password;        //密码
	public String mobileNo;        //手机号码
	public String eMail;        //邮箱
	public String IMEI;
	public String IMSI;
	public String loginTag;        //登录标识
	public String extraCode;    //外部参数
	public String version;        //应用版本号
	public String ssid;
	public String SMS_LOGIN = "SMS_LOGIN";

	@Override
	public void addJson(JSONObject root) {
		super.addJson(root);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.USER_LOGIN_NEW.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		try {
			root.put("ssid", ssid);
			// The mobile number serves as the login key, and the key type is put as an empty
			// string rather than null, so the loginKeyType key is always present.
			root.put("loginKey", mobileNo);
			root.put("loginKeyType", "");
			// vCode is filled from authCode.
			root.put("vCode", authCode);
			root.put("imei", IMEI);
			root.put("imsi", IMSI);
			root.put("loginTag", loginTag);
			// Risk fields are added after the login fields, so any shared key ends up with the
			// risk value.
			Common.addRiskJson(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String[] { root.toString() };
	}

}
