/*
 * Receives location fixes from the Baidu SDK on behalf of a LocationHelper. When
 * Common.sourceLocation is still empty, it is built once as "lon,lat,alt," from formatted values,
 * and the same three values are committed to the "sourceLocation" preferences. Every fix then
 * updates the owner's coordinate store and is handed to owner.updateLocation2, which drives the
 * rest of the lookup.
 */
package cn.welbera.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;

/**
 * 地址更新监听
 */
public class LocationUpdateListener implements BDLocationListener {

	final LocationHelper owner;
	
	public LocationUpdateListener(LocationHelper owner){
		this.owner = owner;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (TextUtils.isEmpty(Common.sourceLocation)
				|| "".equals(Common.sourceLocation)) {
			// The empty appends add nothing, so the result is longitude, latitude and altitude
			// joined by commas with a trailing comma.
			Common.sourceLocation = new StringBuffer()
					.append("")
					.append(owner.formatCoordinate(location.getLongitude()))
					.append(",")
					.append(owner.formatCoordinate(location.getLatitude()))
					.append(",")
					.append(owner.formatCoordinate(location.getAltitude()))
					.append(",")
					.append("").toString();

			SharedPreferences.Editor localEditor = owner.activity
					.getSharedPreferences("sourceLocation",
							Context.MODE_PRIVATE).edit();

			localEditor.putString("Longitude",
					owner.formatCoordinate(location.getLongitude()));
			localEditor.putString("Latitude",
					owner.formatCoordinate(location.getLatitude()));
			localEditor.putString("Altitude",
					owner.formatCoordinate(location.getAltitude()));
			localEditor.putString("Coordinate", "");
			// commit writes synchronously, so the values are stored before the fix is handed on.
			localEditor.commit();
		}

		de.akquinet.android.androlog.Log.d("sourceLocation=========>"
				+ Common.sourceLocation);
		LogUtil.log("" + location.getLongitude() + ""
				+ location.getLatitude());
		// 设置定位信息
		owner.coordinateStore.setCoordinates(location.getLatitude(), location.getLongitude());
		// 处理更新地址要做的事
		owner.updateLocation2(location);

	}

}
