/*
 * Runs the area lookup for one location fix on a background thread. The constructor copies the
 * fix's coordinates and place names into a map. run() then stops locating and, when the owner's
 * needAreaCode flag is set, asks the owner for an area code and checks it against the local
 * business areas. It then saves the results to preferences and posts a result message to the
 * owner's handler. Each failed check sets the city code to "01" and returns early, so no message
 * is posted and needAreaCode keeps its value.
 */
package cn.welbera.location;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.welbera.bizarea.BizAreaUtil;
import cn.welbera.util.NetUtil;

import com.baidu.location.BDLocation;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;

import java.util.HashMap;

/**
 * 执行地区代码查询
 */
class AreaLookupThread extends Thread {
	final LocationHelper owner;//关联定位类
	BDLocation location = null; // 保存返回的位置
	HashMap<String, String> areaInfo = new HashMap<String, String>();// 存放地区名的

	public AreaLookupThread(LocationHelper owner, BDLocation mLocation) {
		super();
		this.owner = owner;
		location = mLocation;

		LogUtil.log("getCity\uff1a" + location.getCity());
		LogUtil.log("getCityCode\uff1a" + location.getCityCode());
		LogUtil.log("getProvince\uff1a" + location.getProvince());
		LogUtil.log("getStreet\uff1a" + location.getStreet());
		LogUtil.log("getDistrict\uff1a" + location.getDistrict());
		areaInfo.clear();

		// Coordinates are stored as decimal strings, for example 121.47 becomes "121.47".
		areaInfo.put("longitude", TextUtils.isEmpty(String.valueOf(location
				.getLongitude())) ? "" : String.valueOf(location.getLongitude()));
		areaInfo.put("latitude", TextUtils.isEmpty(String.valueOf(location
				.getLatitude())) ? "" : String.valueOf(location.getLatitude()));

		// Country is always blank; the other place names are copied as the fix reports them and
		// may be null.
		areaInfo.put("country", "");
		areaInfo.put("province", location.getProvince());
		areaInfo.put("city", location.getCity());
		areaInfo.put("district", location.getDistrict());
		areaInfo.put("street", location.getStreet());

	}

	@Override
	public void run() {

		// 关闭定位模块
		owner.stopLocation();

		if (areaInfo.size() > 0) {
			de.akquinet.android.androlog.Log.d(LocationHelper.TAG, "获取地理位置成功");
			PreferenceStore.getInstance().setOnlyLocateTime(
					owner.activity, System.currentTimeMillis());
			String newAreaCode = "";
			if (owner.needAreaCode) {
				// The network check comes after the request, so an offline device still makes the
				// request call before falling back to "01".
				newAreaCode = owner.requestAreaCode(areaInfo);// 请求地区编码
				// 网络不可用的情况下
				if (!NetUtil.isNetworkConnected(owner.activity)) {
					UserInfo
							.setLocationCityCode("01");
					return;
				}
				// 没有地区码，设置定位失败
				else if (TextUtils.isEmpty(newAreaCode)) {
					UserInfo
							.setLocationCityCode("01");
					return;
				}
				// 返回的地区码不在本地业务地区内
				else if (BizAreaUtil
						.findBizArea(owner.activity, newAreaCode) == null) {
					UserInfo
							.setLocationCityCode("01");
					return;
				} else {
					// 设置定位成功
					UserInfo.setLocationCityCode(newAreaCode,
							areaInfo);
				}
			}
			Bundle bundle = new Bundle();
			Message message = owner.handler.obtainMessage();
			// The flag telling whether the lookup came from the JS API is sent with both result
			// codes.
			bundle.putBoolean("isFromJSThirdAPI", owner.fromJsApi);
			// A non-empty city gives what 9010 with the map, code and locate type. Otherwise what
			// is 9011 and the bundle holds only the flag.
			if (!TextUtils.isEmpty(areaInfo.get("city"))) {
				bundle.putSerializable("AreaLocation", areaInfo);
				// 成功
				bundle.putString("areaCode", newAreaCode);
				bundle.putString("areaLocateType", owner.locateType);
				String locationInfo = Common
						.packLocationJsonString(areaInfo);
				de.akquinet.android.androlog.Log.d("locationInfo==========>"
						+ locationInfo);
				// The locate time and area code are saved only when a code was requested and
				// returned, but the packed location info is always saved.
				if (owner.needAreaCode && !TextUtils.isEmpty(newAreaCode)) {
					PreferenceStore.getInstance().setLocateTime(
							owner.activity, System.currentTimeMillis());
					PreferenceStore.getInstance().setLocateAreacode(
							owner.activity, newAreaCode);
				}
				PreferenceStore.getInstance().setLocationInfo(
						owner.activity, locationInfo);
				message.what = 9010;
				message.setData(bundle);

			} else {
				// 未获取到城市
				message.what = 9011;
				message.setData(bundle);

			}
			// The flag is reset to true after every posted result, so later lookups request a code
			// unless the owner clears it again.
			owner.needAreaCode = true;
			owner.handler.sendMessage(message);
		} else {
			// 未获取到地区信息
			UserInfo.setLocationCityCode("01");

		}
		super.run();
	}
}
