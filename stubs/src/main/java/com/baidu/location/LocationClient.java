/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location). start() asks Android's
 * LocationManager for its last known fix (GPS first unless the mode is Battery_Saving, then
 * network), fills the address parts through android.location.Geocoder when the option asks for an
 * address, and delivers one BDLocation to each registered listener on the main thread. With no fix
 * the location type is TypeCriteriaException.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void start() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = locate();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private BDLocation locate() {
		BDLocation result = new BDLocation();
		result.coorType = option.coorType;
		Location fix = null;
		int type = BDLocation.TypeCriteriaException;
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (manager != null) {
				if (option.locationMode != LocationClientOption.LocationMode.Battery_Saving) {
					fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					type = BDLocation.TypeGpsLocation;
				}
				if (fix == null && option.locationMode != LocationClientOption.LocationMode.Device_Sensors) {
					fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					type = BDLocation.TypeNetWorkLocation;
				}
			}
		} catch (SecurityException e) {
			fix = null;
		}
		if (fix == null) {
			return result;
		}
		result.locType = type;
		result.latitude = fix.getLatitude();
		result.longitude = fix.getLongitude();
		result.altitude = fix.getAltitude();
		if (option.needAddress && Geocoder.isPresent()) {
			try {
				List<Address> found = new Geocoder(context, Locale.getDefault())
						.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					Address address = found.get(0);
					result.province = address.getAdminArea();
					result.city = address.getLocality();
					result.district = address.getSubLocality();
					result.street = address.getThoroughfare();
					result.streetNumber = address.getSubThoroughfare();
					result.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
				}
			} catch (Exception e) {
				// no address: the fix is still delivered
			}
		}
		return result;
	}
}
