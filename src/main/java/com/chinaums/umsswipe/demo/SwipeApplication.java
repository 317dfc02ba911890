/*
 * Holds the one process-wide swipe driver, created at application start and replaceable through
 * initDriverWithType. Replacing it stops audio on the old driver, asks the factory for a new one
 * with the application context, and starts audio only if one came back, so getDriver may return
 * null.
 */
package com.chinaums.umsswipe.demo;

import android.app.Application;
import android.content.Context;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.drivers.UmsSwipeDriverFactory;

public class SwipeApplication extends Application {

	private static UMSSwipeBasic driver;

	public static UMSSwipeBasic getDriver() {
		return driver;
	}

	static int defaultDriverType = 5;

	public static void initDriver(Context context) {
		initDriverWithType(context, defaultDriverType);
	}

	public static void initDriverWithType(Context context, int driverType) {
		if (null != driver) {
			driver.stopAudio();
		}
		driver = UmsSwipeDriverFactory.newDriverInstance(driverType,
				context.getApplicationContext());
		if (null != driver) {
			driver.startAudio();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initDriverWithType(this, defaultDriverType);
	}

}
