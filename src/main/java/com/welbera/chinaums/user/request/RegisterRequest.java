/*
 * Builds the registration body on top of LoginRequest. getInfo puts the common params, the
 * inherited password (sent as both pass and rPass), the mobile number, the SMS code, the device
 * ids and three security questions with their answers, then attaches device risk info. putRiskInfo
 * overrides the inherited version. It reads the client id from the "UUID" preferences, or creates
 * and stores one there, so an id already stored under that key is reused.
 */
package com.welbera.chinaums.user.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.welbera.util.AppConfig;

import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.InstallationId;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RegisterRequest
 * */
public class RegisterRequest extends LoginRequest{
	public String mobile;
	public String vCode2;
	public String question1;
	public String answer1;
	public String question2;
	public String answer2;
	public String question3;
	public String answer3;
	
	/**
	 * Puts the risk object into rootJson only as its last step. A JSONException thrown earlier is
	 * swallowed and leaves rootJson without a riskInfomation entry.
	 */
	@Override
	public void putRiskInfo(JSONObject rootJson) {
		JSONObject riskParams = new JSONObject();
		Context ctx = MyApplication.getAppContext();
		try {
			SharedPreferences sp = Common.getSp("UUID");
			String riskClientId = sp.getString("riskClientId", "");
			// When no client id is stored, a new installation id and the Android ID are put and
			// saved. Otherwise both are read back, so the same pair is sent on every later
			// request.
			if (TextUtils.isEmpty(riskClientId)) {
				riskParams.put("riskClientId", new InstallationId().getInstallationId(MyApplication.getAppContext()));
				riskParams.put("riskAndroidId", Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));

				SharedPreferences.Editor editor = sp.edit();
				editor.putString("riskClientId", riskParams.optString("riskClientId"));
				editor.putString("riskAndroidId", riskParams.optString("riskAndroidId"));
				editor.commit();
			} else {
				riskParams.put("riskClientId", sp.getString("riskClientId", ""));
				riskParams.put("riskAndroidId", sp.getString("riskAndroidId", ""));
			}
			riskParams.put("riskImei", Common.getIMEI(ctx));
			riskParams.put("riskImsi", Common.getIMSI(ctx));
			riskParams.put("riskWifiMac", Common.getWifiMacAddress(ctx));
			riskParams.put("riskWifiSsid", Common.getWifiSsid(ctx));
			// Formatted as "{width,height}": for example, 720 by 1280 gives "{720,1280}".
			riskParams.put("riskResolution", "{" + AppConfig.screenWidth + "," + AppConfig.screenHeight + "}");
			riskParams.put("riskDevVerdor", Build.MANUFACTURER);
			riskParams.put("riskDevModel", Build.MODEL);
			riskParams.put("riskNetOperator", Common.getMobileCarrier(Common.getPhoneNumber(ctx)));
			riskParams.put("riskNetStatus", Common.getNetworkType());
			riskParams.put("riskLocalIp", Common.getIp(ctx));

			SharedPreferences spLoc = Common.getSp("sourceLocation");
			String sourceLocation = spLoc.getString("Longitude", "");
			// An empty stored longitude selects the fixed all-zero placeholder. Otherwise
			// longitude, latitude, altitude and coordinate are read from the same preferences and
			// joined by commas.
			if(TextUtils.isEmpty(sourceLocation)){
				riskParams.put("sourceLocation", "0.000000,0.000000,0.000000,bd09ll");
			}else{
				StringBuffer sb=new StringBuffer();
				sb.append(spLoc.getString("Longitude", ""));
				sb.append(",");
				sb.append(spLoc.getString("Latitude", ""));
				sb.append(",");
				sb.append(spLoc.getString("Altitude", ""));
				sb.append(",");
				sb.append(spLoc.getString("Coordinate", ""));
				riskParams.put("sourceLocation", sb.toString());
			}
			rootJson.put("riskInfomation", riskParams);
		} catch (JSONException e) {
		}
	}

	@Override
	public String getFunctionTag() {
		// Uses a literal tag rather than a FunctionTagTable entry.
		return "300_1000";
	}

	@Override
	public String[] getInfo() {
		JSONObject root = new JSONObject();
		addCommonParams(root);
		try {
			root.put("pass", pass);
			// rPass is given the same value as pass, so the two always match.
			root.put("rPass", pass);
			root.put("mobile", mobile);
			// The value of vCode2 is sent under the key "vCode".
			root.put("vCode", vCode2);
			// imei and imsi are inherited fields; any left null is omitted from the body.
			root.put("imei", imei);
			root.put("imsi", imsi);
			root.put("question1", question1);
			root.put("answer1", answer1);
			root.put("question2", question2);
			root.put("answer2", answer2);
			root.put("question3", question3);
			root.put("answer3", answer3);
			putRiskInfo(root);
		} catch (Exception e) {
			LogUtil.log(this.getClass().getSimpleName() + e.getMessage());
		}
		return new String[] { root.toString() };
	}

}
