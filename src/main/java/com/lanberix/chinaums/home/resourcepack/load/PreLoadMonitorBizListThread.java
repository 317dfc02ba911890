/*
 * On its own thread, asks the shared AppListControl to build the monitored business list for the
 * given version, starts the APK copy either way, then sends the Handler 9013 on success or 9007 on
 * failure.
 */
package com.lanberix.chinaums.home.resourcepack.load;

import android.app.Activity;
import android.os.Handler;

import cn.welbera.util.BizAppUtil;

import com.lanberix.chinaums.home.resourcepack.control.AppListControl;

import de.akquinet.android.androlog.Log;

public class PreLoadMonitorBizListThread extends Thread {
    private Handler mHandler;
    private Activity activity;
    private AppListControl mAppListControl;
    private String mVersion;
	public PreLoadMonitorBizListThread(Activity a, Handler h,String version) {
		this.mHandler=h;
		this.activity=a;
		mAppListControl=AppListControl.getInstance();
		this.mVersion=version;
	}
	@Override
	public void run() {
		int message = 9013;
		boolean ok = mAppListControl.createAllMonitorBizListData(activity,mVersion);
		if(!ok){
			Log.e("createAllMonitorBizListData failed!");
			message = 9007;
		}
		BizAppUtil.startApkCopy(activity);
		//通知主线程资源包的加载结果。
		mHandler.sendEmptyMessage(message);
		// This thread was built without a Runnable target, so Thread.run does nothing here.
		super.run();
	}

}
