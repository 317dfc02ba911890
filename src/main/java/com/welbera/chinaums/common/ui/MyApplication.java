/*
 * Application subclass that holds process-wide state: the app context and preference store
 * prepared in onCreate, a list of registered activities used for top-activity lookup and shutdown,
 * and the selected card-swipe driver. onCreate must run before getAppContext or the
 * preference-backed objects are used. setSwipeDriver stops whichever driver objects exist and then
 * builds one for the given id: ids 0 to 3 wrap a vendor driver in a SwipeReader, 4 builds a
 * separate ICC driver, and any other id gets a NoOpICC. exit finishes each registered activity and
 * ends the process.
 */
package com.welbera.chinaums.common.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.welbera.util.BizAppUtil;

import com.bbpos.cswiper.wrapper.BBPOSDriver;
import com.chinaums.audio.umsswipe.api.UMSSwipeBasic;
import com.chinaums.audio.umsswipe.driver.NoOpICC;
import com.chinaums.audio.umsswipe.driver.NoOpICCDelegate;
import com.chinaums.audio.umsswipe.driver.SwipeReader;
import com.chinaums.mpos.AppPreferences;
import com.chinaums.open.delegate.DynamicProcessor;
import com.chinaums.open.delegate.ImageLoaderManager;
import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.chinaums.umsswipe.drivers.UmsSwipeDriverFactory;
import com.torderel.sdk.ums.UmsDriver;
import com.newland.mobjack.NLMobileMSRBoxDriver;
import com.lanberix.chinaums.WelcomActivity;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.ActivityLogin;
import com.welbera.ipos.WelberaIposDriver;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

	private int mfrom;
	
	public static Activity topActivity;
	/**
	 * Filled through addActivity; only finishActivity removes entries, and exit finishes each
	 * non-null one.
	 */
	private List<Activity> activities = new ArrayList<Activity>();
	private static Context appContext;
	private static AppPreferences dataManager;

	private static ImageLoaderManager openImageLoaderManager; // 图片加载
	private static DynamicProcessor openPlatformManager; // 开放平台lib的管理类
	/**
	 * 刷卡驱动
	 */
	private UMSSwipeBasic driver;
	private UMSSwipeICC driverNewLand2;

	/**
	 * Starts at 2, so before setSwipeDriver is called getSwipeDriverId reports 2 while
	 * getSwipeDriver still returns null.
	 */
	private int mDriverId = 2;

	/**
	 * 退出时间
	 */
	private long mExitTime = 0;

	/**
	 * Sets the exit flag, stores "false" under the temp "isLogin" key, sets appState to 1 and
	 * resets the location city code before finishing activities; System.exit(0) then ends the
	 * process, so nothing after it runs.
	 */
	public void exit(Context context) {
		BasicActivity.isExitApp =true;
		BizAppUtil.putTempValue(context, "isLogin", "false");
		Common.appState= 1;
		//退出app重置定位城市
		UserInfo.setLocationCityCode("01");;
		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}
		}
		System.exit(0);
	}


	public long getExitTime() {
		return mExitTime;
	}

	public void setExitTime(long exitTime) {
		this.mExitTime = exitTime;
	}


	public void addActivity(Activity activityName) {
		activities.add(activityName);
	}

	/**
	 * 获取当前顶层Activity
	 * @return
	 */
	public Activity getTopActivity() {
		// With the login screen on top and the gesture page flag set, the first registered
		// activity is returned instead, so the list must not be empty here.
		if (topActivity instanceof ActivityLogin && WelcomActivity.hasGuesturePage) {
			return activities.get(0);
		}
		// A child activity hosted inside a parent reports the parent as the top.
		if (topActivity.getParent() != null) {
			return topActivity.getParent();
		}

		return topActivity;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static MyApplication getInstance(Context context) {
		// The application context is cast directly, so the given context must belong to this
		// application.
		return (MyApplication) context.getApplicationContext();
	}

	public int getMfrom() {
		return mfrom;
	}

	/* 获取刷卡驱动 */
	public UMSSwipeBasic getSwipeDriver() {
		return driver;
	}

	public int getSwipeDriverId() {
		return mDriverId;
	}

	public UMSSwipeICC getSwipeDriverNewLand2(){
		return driverNewLand2;
	}

	public boolean isAppDestory() {
		// Counts as destroyed when no activity is registered, or when a top activity exists and is
		// already destroyed.
		return activities.isEmpty()
				|| (topActivity != null && topActivity.isDestroyed());
	}

	/**
	 * 启用MultiDex
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed here, before onCreate, so classes in secondary dex files can be loaded.
		android.support.multidex.MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		appContext = this.getApplicationContext();
		dataManager = AppPreferences.getInstance();
		dataManager.init(appContext);
		// The preference store is initialised first; the loaded key is kept in a static field for
		// other classes.
		ConstantDefine.KEY_DESEDE_CERT = PreferenceCenter.getInstance().loadCertKey(appContext);
		// 开放平台的初始化
		openImageLoaderManager = ImageLoaderManager.getInstance();
		ImageLoaderManager.init(appContext);
		openPlatformManager = DynamicProcessor.getInstance();
		openPlatformManager.init(appContext);

	}

	public void finishActivity(Activity act) {
		if (act != null) {
			// Removed from the list first so exit and isAppDestory no longer see it.
			activities.remove(act);
			act.finish();
		}
	}

	/**
	 * 设置刷卡驱动
	 * 
	 * @param mDriverId
	 *            驱动编号
	 */

	public void setSwipeDriver(int mDriverId) {

		try {
			if(this.mDriverId!=mDriverId){
				this.mDriverId=mDriverId;
			}
			
			 
			  // Drivers of both kinds are stopped before a new one is made, because id 4 and the
			  // other ids store into different fields.
			  if (driver != null) {
				driver.stop();
			}
			  if(driverNewLand2 != null){
				  driverNewLand2.stopAudio();
			  }
			  
			  
			  
			 // Id 4 replaces only driverNewLand2; driver keeps its previous, stopped instance.
			 if(mDriverId==4){
				 driverNewLand2 = UmsSwipeDriverFactory.newDriverInstance(4, getApplicationContext());
			 }else{
				// 在此添加驱动层
				final Context appctx = getApplicationContext();
				UMSSwipeBasic mdriver = null;
				// For example, id 3 yields a SwipeReader around BBPOSDriver, while 7 or -1 falls
				// to the default NoOpICC.
				switch (mDriverId) {
				case 0:
					mdriver = new SwipeReader(new UmsDriver(), appctx);
					break;
				case 1:
					mdriver = new SwipeReader(new WelberaIposDriver(), appctx);
					break;
				case 2:
					mdriver = new SwipeReader(new NLMobileMSRBoxDriver(), appctx);
					break;
				case 3:
					mdriver = new SwipeReader(new BBPOSDriver(), appctx);
					break;
				default:
					mdriver = new NoOpICC();
				}

				// Each non-4 driver gets its delegate before it is published in driver.
				mdriver.setDelegate(new NoOpICCDelegate());
				driver = mdriver;
			 }
		
		} catch (Exception e) {

			// Failures are only printed; mDriverId may already hold the new id while the driver
			// fields keep older instances.
			e.printStackTrace();
		}

	}

	public void setMfrom(int mfrom) {
		this.mfrom = mfrom;
	}

}
