/*
 * Runs one location request for a caller. It checks GPS, reports success at once when a longitude
 * is already stored, or otherwise starts the external locator and turns its handler messages into
 * dialogs. The caller's listener waits in a static field until notifyResult delivers a single
 * result and clears it. The dialog handlers in this package end a request through notifyResult or
 * restart it through createLocator.
 */
package com.chinaums.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.Common;

/**
 * 处理定位相关交互逻辑
 * 
 */
public final class LocationHelper {
	/**
	 * A single slot shared by every request; a new requestLocation replaces any listener still
	 * waiting.
	 */
	private static LocationInterface listener;
	
	public static void requestLocation(Context context, LocationInterface locationListener) {
		listener = locationListener;
		// 如果没打开GPS， 弹框提示
		if (!Common.isOPenGps(context)) {
			Common.showSingleBtnDialog(context,
					context.getString(R.string.prompt),
					context.getString(R.string.pay_center_gps_closed), context.getString(R.string.confirm),
					Gravity.CENTER, false, new GpsOpenHandler(context));
			return;
		}
		
		// A non-empty stored "Longitude" skips locating entirely and reports SUCCESS without
		// showing loading.
		String manualLoc = Common.getSp("sourceLocation").getString("Longitude", "");
		if (TextUtils.isEmpty(manualLoc)) {
			Common.showLoading(context, context.getString(R.string.loading));
			createLocator(context).startLocation();
		}
		else {
			notifyResult(LocationInterface.Result.SUCCESS);
		}
	}
	
	static cn.welbera.location.LocationHelper createLocator(Context context) {
		return new cn.welbera.location.LocationHelper(context, new Handler(new LocationCallback(context)));
	}
	
	/**
	 * Delivers at most one result per request: the listener is cleared after the call, so later
	 * calls do nothing until requestLocation sets a new one.
	 */
	static void notifyResult(int result) {
		if (listener != null) {
			listener.onLocationResult(result);
			listener = null;
		}
	}
	
	static final class LocationCallback implements Handler.Callback {
		final Context context;
		
		LocationCallback(Context context) {
			this.context = context;
		}

		@Override
		public final boolean handleMessage(Message msg) {
			// Loading is cancelled for every message, including codes not handled below.
			Common.cancelLoading();
			if (msg.what == 9010) {
				notifyResult(LocationInterface.Result.SUCCESS);
			}
			else if (msg.what == 9011) {
				Common.showHintDialog(context,
						context.getString(R.string.prompt),
						context.getString(R.string.pay_center_location_failed),
						context.getString(R.string.yes),context.getString(R.string.no),
						Gravity.CENTER, new RetryLocationHandler(this),new CancelLocationHandler(this));
			}
			else if (msg.what == 9012) {
				Common.showSingleBtnDialog(context, context.getString(R.string.prompt),
						context.getString(R.string.pay_center_location_timeout), context.getString(R.string.confirm),
						Gravity.CENTER, false, new TimeoutDismissHandler(this));
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	}
}
