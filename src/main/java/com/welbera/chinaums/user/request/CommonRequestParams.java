/*
 * Base for request objects that fills a JSON object with the device and client fields each request
 * carries; subclasses call addCommonParams while building their body. Values come from static
 * state in Common and ConfigInfo, with fallbacks when a value is empty.
 */
package com.welbera.chinaums.user.request;

import android.content.SharedPreferences;
import com.welbera.chinaums.common.cons.ConfigInfo;
import android.text.TextUtils;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共请求参数配置类
 * <p>
 * <p>
 * <h1>请求参数内容包括:</h1>
 * pVer 协议版本 cliVer 版本号 orderSource 应用类型 dType 设备类型 appName 应用名 udid 设备唯一性标识
 * riskInfo 风控信息 sourceLocation 设备地址位置信息 riskClientId 风控客户端标识
 *
 */
public class CommonRequestParams implements Serializable {
	private static final long serialVersionUID = 8668875934829500495L;

	/**
     * 添加公共的请求参数
     * 
     * @param paramsJSONObject
     *            请求参数json对象
     */
    public void addCommonParams(JSONObject paramsJSONObject) {
        try {
			paramsJSONObject.put("pVer", "1.0");
            paramsJSONObject.put("cliVer", ConfigInfo.versionDisplay);
            paramsJSONObject.put("orderSource", "android");
            paramsJSONObject.put("dType", "ANDROID");
            paramsJSONObject.put("appName", "QMF");
            // An empty udid falls back to the phone MAC address; riskInfo on the next line uses
            // the same fallback.
            paramsJSONObject.put("udid", TextUtils.isEmpty(Common.udid) ? Common.phoneMacAddress : Common.udid);
            paramsJSONObject.put("riskInfo", TextUtils.isEmpty(Common.riskInfo) ? Common.phoneMacAddress : Common.riskInfo);
            // Location order: the live Common.sourceLocation, else the stored prefs joined as
            // longitude, latitude, altitude and coordinate, else a zero placeholder; e.g. stored
            // 121.5, 31.2, 4.0 and bd09ll give "121.5,31.2,4.0,bd09ll".
            if (!TextUtils.isEmpty(Common.sourceLocation)) {
                paramsJSONObject.put("sourceLocation", Common.sourceLocation);
            } else {
                SharedPreferences locationPrefs = Common.getSp("sourceLocation");
                // Only Longitude is checked; once it is set, the other three are read as stored,
                // and any that are missing become empty parts.
                if (TextUtils.isEmpty(locationPrefs.getString("Longitude", ""))) {
                    paramsJSONObject.put("sourceLocation", "0.000000,0.000000,0.000000,bd09ll");
                } else {
                    paramsJSONObject.put("sourceLocation", locationPrefs.getString("Longitude", "") + "," + locationPrefs.getString("Latitude", "")
                            + "," + locationPrefs.getString("Altitude", "") + "," + locationPrefs.getString("Coordinate", ""));
                }
            }
            // A JSONException here or earlier ends the method quietly, so any later fields are
            // skipped.
            paramsJSONObject.put("riskClientId", Common.getUUID().getString("riskClientId"));
        } catch (JSONException e) {
        }
    }
}
