/*
 * Sets the gesture password. getInfo writes the shared header, the pin, confirmation pin, device
 * type, customer id and the risk fields from Common.addRiskJson, then returns one JSON string. The
 * function tag and getMsgType both come from the SETTING_PWD entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 设置手势密码请求
 */
public class RequestSettingPwd extends CommonHeaderData implements IGetInfo {

	public String pin;
	public String cpin;
	public String customerId;
	public String encryptionType;
	public boolean signType;

	@Override
	public void addJson(JSONObject root) {
		super.addJson(root);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.SETTING_PWD.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addJson(root);
		try {
			root.put("pin", pin);
			// pin and cpin are sent exactly as given; nothing here checks that they match.
			root.put("cpin", cpin);
			root.put("dType", "ANDROID");
			root.put("customerId", customerId);
			root.put("dType", "ANDROID");
			// Risk fields go in last, so they would replace any earlier key with the same name.
			Common.addRiskJson(root);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new String[] { root.toString() };
	}

	public String getMsgType(){
		return  UmsConstant.FunctionTagTable.SETTING_PWD.getMsgType();
	}
}
