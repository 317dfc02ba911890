package cn.welbera.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.welbera.chinaums.common.util.CommonUtil;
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
	public void a(BDLocation location) {
		if (TextUtils.isEmpty(CommonUtil.cachedLocation)
				|| "".equals(CommonUtil.cachedLocation)) {
			CommonUtil.cachedLocation = new StringBuffer()
					.append("")
					.append(owner.formatCoordinate(location.c()))
					.append(",")
					.append(owner.formatCoordinate(location.b()))
					.append(",")
					.append(owner.formatCoordinate(location.d()))
					.append(",")
					.append("").toString();

			SharedPreferences.Editor localEditor = owner.activity
					.getSharedPreferences("sourceLocation",
							Context.MODE_PRIVATE).edit();

			localEditor.putString("Longitude",
					owner.formatCoordinate(location.c()));
			localEditor.putString("Latitude",
					owner.formatCoordinate(location.b()));
			localEditor.putString("Altitude",
					owner.formatCoordinate(location.d()));
			localEditor.putString("Coordinate", "");
			localEditor.commit();
		}

		de.akquinet.android.androlog.a.b("sourceLocation=========>"
				+ CommonUtil.cachedLocation);
		LogUtil.log("" + location.c() + ""
				+ location.b());
		// 设置定位信息
		owner.coordinateStore.setCoordinates(location.b(), location.c());
		// 处理更新地址要做的事
		owner.updateLocation2(location);

	}

}
