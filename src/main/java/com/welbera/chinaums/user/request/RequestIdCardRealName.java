/*
 * Submits identity-card data for real-name verification. getInfo writes the inherited header, the
 * user code, upload date, card expiry, real name and ID number, plus a fixed msgType, then logs
 * the msgType before returning the JSON in a one-element array.
 */
package com.welbera.chinaums.user.request;

import android.util.Log;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * <b>虚拟卡-身份证认证(提交实名认证)</b><br>
 */
public class RequestIdCardRealName extends CommonHeaderData implements IGetInfo {

	/** 用户号*/
	public String userCode;
	public String userRealName;
	public String idCardExpire;
	public String uploadDate;
	public String idNo; //身份证
	public String msgType;
	public String address;
	public String issuedOrq;


	@Override
	public void addJson(JSONObject json) {
		super.addJson(json);
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST
				.getFunctionTag();
	}

	@Override
	public String[] getInfo() {
		JSONObject sData = new JSONObject();
		addJson(sData);
		try {
			sData.put("userCode", userCode);
			sData.put("uploadDate", uploadDate);
			sData.put("idCardExpire", idCardExpire);
			sData.put("userRealName", userRealName);
			// The idNo field goes out under the key IDNo.
			sData.put("IDNo", idNo);
			sData.put("msgType", "79901601");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// optString returns an empty string when the key is absent, so this log line cannot throw
		// even if the puts above failed.
		Log.e("IdCardRealName", "msgType=" + sData.optString("msgType"));
		return new String[] { sData.toString() };
	}

}
