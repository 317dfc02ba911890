/*
 * Thread that loads the monitor biz list from the given file through ResourceManager, then lets
 * BizAppUtils download any missing biz APK. Only after that does it send the handler an empty
 * message: 9013 when loading succeeded, 9007 when it failed.
 */
package com.lanberix.chinaums.home.resourcepack.sync;

import android.app.Activity;
import android.os.Handler;

import cn.welbera.util.BizAppUtils;

import com.lanberix.chinaums.home.resourcepack.control.ResourceManager;

/**
 * Loads the monitor biz list data and reports the result to the handler.
 */
public class MonitorBizListLoader extends Thread {

	private Handler handler;
	private Activity activity;
	private ResourceManager resManager;
	private String bizListFile;

	public MonitorBizListLoader(Activity activity, Handler handler,
			String bizListFile) {
		super();
		this.handler = handler;
		this.activity = activity;
		resManager = ResourceManager.getInstance();
		this.bizListFile = bizListFile;
	}

	public void run() {
		int msgId = 9013;
		boolean ret = resManager.loadMonitorBizList(activity, bizListFile);
		if (!ret) {
			de.akquinet.android.androlog.Log.e("createAllMonitorBizListData failed!");
			msgId = 9007;
		}

		BizAppUtils.downloadBizApkIfMissing(activity);

		handler.sendEmptyMessage(msgId);

		super.run();
	}
}
