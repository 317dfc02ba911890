/*
 * Base for request builders: addJson writes the shared header keys into a JSONObject that the
 * caller owns. These keys cover protocol and client version, platform, app name, device and risk
 * ids, and location. Subclasses call it before or after writing their own keys, then serialize the
 * object. Values are read from static state in Common and ConfigInfo, and from shared preferences,
 * on every call, so each request reflects the state at the time it is built.
 */
package com.welbera.chinaums.user.request;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.util.Common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonHeaderData  implements Serializable {

	private static final long serialVersionUID = 8668875934829500495L;


	public CommonHeaderData() {
	}

	public void addJson(JSONObject json) {
		try 
		{
			json.put("pVer", "1.0");	
			json.put("cliVer", ConfigInfo.versionDisplay); 

			json.put("orderSource", "android"); 
			json.put("dType", "ANDROID"); 
			json.put("appName", "QMF"); 
			// udid and riskInfo each fall back to the device MAC address when their Common value
			// is null or empty.
			json.put("udid", TextUtils.isEmpty(Common.udid) ? Common.phoneMacAddress : Common.udid);
			json.put("riskInfo", TextUtils.isEmpty(Common.riskInfo) ? Common.phoneMacAddress : Common.riskInfo);
			
			// An in-memory location takes priority. Otherwise the one saved in the
			// "sourceLocation" preferences is used, and a zero point in bd09ll is sent when no
			// longitude was saved.
			if (!TextUtils.isEmpty(Common.sourceLocation)) {
				json.put("sourceLocation", Common.sourceLocation);
			} else {
				SharedPreferences sp = Common.getSp("sourceLocation");
				if (TextUtils.isEmpty(sp.getString("Longitude", ""))) {
					json.put("sourceLocation", "0.000000,0.000000,0.000000,bd09ll");
				} else {
					// Only Longitude is checked, so a missing later field leaves an empty segment.
					// E.g. 121.47, 31.23, 4.0 and bd09ll give "121.47,31.23,4.0,bd09ll", while no
					// saved latitude gives "121.47,,4.0,bd09ll".
					json.put("sourceLocation", sp.getString("Longitude", "") + ","
							+ sp.getString("Latitude", "") + "," + sp.getString("Altitude", "")
							+ "," + sp.getString("Coordinate", ""));
				}
			}
			
			// getString throws JSONException when a key is absent. That exception is caught below,
			// so the keys already written stay in json and the risk ids are simply not sent.
			JSONObject obj = Common.getUUID();
			json.put("riskClientId", obj.getString("riskClientId"));
			json.put("riskAndroidId", obj.getString("riskAndroidId"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
