/*
 * Builds the JSON body for a password change. getInfo puts the common params, the login name and
 * the three password fields, then calls putRiskInfo, which attaches a nested object of device and
 * location details under "riskInfomation". A copy of the body without the passwords is logged, and
 * the full body is returned as a one-element array. putRiskInfo uses the "UUID" and
 * "sourceLocation" shared preferences: it reads a stored client id, or creates and stores one on
 * first use.
 */
package com.welbera.chinaums.user.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.welbera.util.AppConfig;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.InstallationId;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 * 
 */
public class ChangePassRequest extends CommonRequestParams implements IGetInfo {

    public String defaultPin="000000";
    /**
     * 登录名
     */
    public String uName;
    /**
     * 原始密码
     */
    public String oldPassword;
    /**
     * 新密码
     */
    public String newPassword;
    /**
     * 确定新密码
     */
    public String confirmPassword;


    private String firstValue;
    private String secondValue;

    public ChangePassRequest(String first, String second) {
        super();
        this.firstValue = first;
        this.secondValue = second;
    }

    /**
     * Fills a nested risk object and puts it into rootJson as its very last step. If any earlier
     * put throws a JSONException, the exception is swallowed and rootJson gets no riskInfomation
     * entry at all.
     */
    public void putRiskInfo(JSONObject rootJson) {
        JSONObject riskParams = new JSONObject();
        Context ctx = MyApplication.getAppContext();
        try {
        	SharedPreferences sp = Common.getSp("UUID");
        	String riskClientId = sp.getString("riskClientId", "");
        	// The client id is created once. When none is stored, a fresh installation id and the
        	// Android ID are put and saved. Later calls read both back from the preferences
        	// instead, so the id stays the same until the preferences are cleared.
        	if (TextUtils.isEmpty(riskClientId)) {
        		riskParams.put("riskClientId", new InstallationId().getInstallationId(MyApplication.getAppContext()));
        		riskParams.put("riskAndroidId", Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
        		
        		SharedPreferences.Editor editor = sp.edit();
        		editor.putString("riskClientId", riskParams.optString("riskClientId"));
        		editor.putString("riskAndroidId", riskParams.optString("riskAndroidId"));
        		// commit() writes to storage before returning, unlike apply().
        		editor.commit();
        	} else {
        		riskParams.put("riskClientId", sp.getString("riskClientId", ""));
        		riskParams.put("riskAndroidId", sp.getString("riskAndroidId", ""));
        	}
        	riskParams.put("riskImei", Common.getIMEI(ctx));
        	riskParams.put("riskImsi", Common.getIMSI(ctx));
        	riskParams.put("riskWifiMac", Common.getWifiMacAddress(ctx));
        	riskParams.put("riskWifiSsid", Common.getWifiSsid(ctx));
        	// Width and height are wrapped in braces with a comma: for example, width 1080 and
        	// height 1920 give "{1080,1920}".
        	riskParams.put("riskResolution", "{" + AppConfig.screenWidth + "," + AppConfig.screenHeight + "}");
        	riskParams.put("riskDevVerdor", Build.MANUFACTURER);
        	riskParams.put("riskDevModel", Build.MODEL);
        	riskParams.put("riskNetOperator", Common.getMobileCarrier(Common.getPhoneNumber(ctx)));
        	riskParams.put("riskNetStatus", Common.getNetworkType());
        	riskParams.put("riskLocalIp", Common.getIp(ctx));

        	SharedPreferences spLoc = Common.getSp("sourceLocation");
        	String sourceLocation = spLoc.getString("Longitude", "");
        	// Only the stored longitude is checked. If it is empty, a fixed all-zero placeholder
        	// is sent. Otherwise the four stored parts are joined with commas: longitude 121.47,
        	// latitude 31.23, altitude 4.0 and coordinate c give "121.47,31.23,4.0,c".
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
        return UmsConstant.FunctionTagTable.FUNCTION_MODIFY_PASS.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
            // A null field is left out of the body, because JSONObject.put with a null value
            // removes the key.
            root.put("uName", uName);
            root.put("oldPassword", oldPassword);
            root.put("newPassword", newPassword);
            root.put("confirmPassword", confirmPassword);
            // Risk info is added before the log copy is made, so it also appears in the logged
            // text.
            putRiskInfo(root);
            // 日志中不输出密码
            JSONObject logged = new JSONObject(root.toString());
            logged.remove("oldPassword");
            logged.remove("newPassword");
            logged.remove("confirmPassword");
            LogUtil.log("IRequestChangePassInfo ==============>"  + logged.toString());
        } catch (JSONException e) {
            LogUtil.log("IRequestChangePassInfo getInfo JSONException = " + e.toString());
        }
        return new String[]{root.toString()};
    }
}
