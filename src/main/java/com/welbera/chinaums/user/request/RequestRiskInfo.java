/*
 * Produces the risk-control request. getInfo writes the shared header through addJson, then the
 * device risk fields from Common.addRiskJson, and returns them as one JSON string. The function
 * tag and the message type both come from the RISK_CONTROL entry of UmsConstant.FunctionTagTable.
 */
package com.welbera.chinaums.user.request;

import android.content.Context;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONObject;

public class RequestRiskInfo extends CommonHeaderData implements IGetInfo {
	Context context;
	String remoteIp;
	String riskLocalIp;
	String riskAndroidId;
	String riskDevModel;
	String riskDevVerdor;
	String riskNetOperator;
	String riskNetStatus;
	String riskImei;
	String riskWifiMac;
	String riskWifiSsid;
	String riskImsi;
	String riskResolution;
	String sourceLocation;
	String riskContacts;
	String riskAppList;
	String riskClientId;
	public RequestRiskInfo(Context context){
		this.context = context;
	}

	@Override
	public void addJson(JSONObject root) {
		super.addJson(root);
	}
	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.RISK_CONTROL.getFunctionTag() ;
	}

	@Override
	public String[] getInfo() {
		JSONObject root = new JSONObject();
		this.addJson(root);
		// Risk fields are added after the header, so any key the two share ends up with the risk
		// value.
		Common.addRiskJson(root);
		return new String[]{root.toString()} ;
	}
 
	/**
	 * The message type is exposed here on its own; getInfo does not write it into the body.
	 */
	public String getMsgType(){
		return UmsConstant.FunctionTagTable.RISK_CONTROL.getMsgType();
	}
}
