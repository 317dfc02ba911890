/*
 * Builds the login request as a one-element string array of JSON: credentials, device identifiers
 * and a nested riskInfomation object of device, network and location data. putRiskInfo fills that
 * object, reusing a client id and Android ID saved in the "UUID" preferences after the first run.
 * getInfo adds the plain fields first, then the risk block, and logs a copy with the password and
 * verification code removed. Routing uses the USER_LOGIN_NEW tag.
 */
package com.welbera.chinaums.user.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.InstallationId;
import com.welbera.chinaums.common.util.LogUtil;

import cn.welbera.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends CommonRequestParams implements IGetInfo {

	public String ssid;
	public String loginKey;
	public String loginKeyType;
	public String pass;
	public String vCode;
	public String imei;
	public String imsi;
	public String deviceType = "ANDROID";

	@Override
	public void addCommonParams(JSONObject jsonObject) {
		super.addCommonParams(jsonObject);
	}

	/**
	 * Works on a separate object and attaches it only at the end, so a JSONException partway
	 * leaves riskInfomation out of the request entirely; other exceptions propagate to the caller.
	 */
	public void putRiskInfo(JSONObject jsonObject) {
		JSONObject riskInfomation = new JSONObject();
		Context context = MyApplication.getAppContext();
		try {

			SharedPreferences spUUID = Common.getSp("UUID");
			String riskClientId = spUUID.getString("riskClientId", "");
			// First run: with no stored client id, a new installation id and the Android ID are
			// read and saved; later runs send the stored pair instead.
			if (TextUtils.isEmpty(riskClientId)) {
				InstallationId installationId = new InstallationId();
				String UUID = installationId.getInstallationId(MyApplication.getAppContext());
				riskInfomation.put("riskClientId", UUID);
				// 穆迪行为(android_id)（手机厂商提供的一组与设备和用户(包含工厂恢复后)唯一相关的key）
				String ANDROID_ID = android.provider.Settings.System.getString(context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
				riskInfomation.put("riskAndroidId", ANDROID_ID);
				// 存入SharedPreferences
				SharedPreferences.Editor edit = spUUID.edit();
				// Values are read back with optString, so a null id is saved as an empty string
				// and the next call takes the first-run branch again.
				edit.putString("riskClientId", riskInfomation.optString("riskClientId"));
				edit.putString("riskAndroidId", riskInfomation.optString("riskAndroidId"));
				// commit writes synchronously, so the ids are stored before this request is built.
				edit.commit();
			} else {
				riskInfomation.put("riskClientId", spUUID.getString("riskClientId", ""));
				riskInfomation.put("riskAndroidId", spUUID.getString("riskAndroidId", ""));
			}
			// 穆迪行为(ime i)国际移动设备识别码（15位数字）
			riskInfomation.put("riskImei", Common.getIMEI(context));
			// 穆迪行为(IMSI)国际移动用户识别码（15位数字）
			riskInfomation.put("riskImsi", Common.getIMSI(context));
			// 穆迪行为(wif i MA C)连接WiFi 后的路由器MAC 地址
			riskInfomation.put("riskWifiMac", Common.getWifiMacAddress(context));
			// 穆迪行为(WiF i SSI D)连接的WiF i 热点名称ID
			riskInfomation.put("riskWifiSsid", Common.getWifiSsid(context));
			// 穆迪行为(手机分辨率)
			riskInfomation.put("riskResolution", "{" + AppConfig.screenWidth + "," + AppConfig.screenHeight + "}");
			// 穆迪行为(手机供应商)
			riskInfomation.put("riskDevVerdor", Build.MANUFACTURER);
			// 穆迪行为(手机型号)
			riskInfomation.put("riskDevModel", Build.MODEL);
			// 穆迪行为(运营商类型)
			riskInfomation.put("riskNetOperator", Common.getMobileCarrier(Common.getPhoneNumber(context)));
			// 穆迪行为(联网方式)
			String riskNetStatus = Common.getNetworkType();
			riskInfomation.put("riskNetStatus", riskNetStatus);

			// 穆迪行为(手机本地IP )
			riskInfomation.put("riskLocalIp", Common.getIp(context));

			// 位置信息：经度,纬度,海拔,坐标系
			SharedPreferences sourceLocation = Common.getSp("sourceLocation");
			// Only Longitude is checked; with none stored a zero placeholder is sent, otherwise
			// the four stored strings are joined, e.g. 121.5, 31.2, 4 and bd09ll give
			// "121.5,31.2,4,bd09ll".
			if (TextUtils.isEmpty(sourceLocation.getString("Longitude", ""))) {
				riskInfomation.put("sourceLocation", "0.000000,0.000000,0.000000,bd09ll");
			} else {
				riskInfomation.put("sourceLocation", sourceLocation.getString("Longitude", "") + ","
						+ sourceLocation.getString("Latitude", "") + "," + sourceLocation.getString("Altitude", "")
						+ "," + sourceLocation.getString("Coordinate", ""));
			}
			jsonObject.put("riskInfomation", riskInfomation);

		} catch (JSONException e) {
		}
	}

	@Override
	public String getFunctionTag() {
		return UmsConstant.FunctionTagTable.USER_LOGIN_NEW.getFunctionTag();
	}

	@Override
	public String[] getInfo() {

		JSONObject jsonObject = new JSONObject();
		addCommonParams(jsonObject);

		try {
			jsonObject.put("ssid", ssid);
			jsonObject.put("loginKey", loginKey);
			jsonObject.put("loginKeyType", "");
			jsonObject.put("pass", pass);
			jsonObject.put("vCode", vCode);
			jsonObject.put("imei", imei);
			jsonObject.put("imsi", imsi);
			// An unchecked exception from putRiskInfo lands in the catch below, which skips the
			// log line but still returns the body built so far.
			putRiskInfo(jsonObject);
			// 日志中不输出密码和验证码
			JSONObject logObject = new JSONObject(jsonObject.toString());
			logObject.remove("pass");
			logObject.remove("vCode");
			LogUtil.log("RequestLoginInfo ============>" + logObject.toString());
		} catch (Exception e) {
			LogUtil.log(getClass().getSimpleName() + e.getMessage());
		}

		return new String[] { jsonObject.toString() };

	}

}
