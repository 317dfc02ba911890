/*
 * Downloads one business app on its own thread and reports to a Handler. Type "08" apps are APKs
 * fetched into the external directory through a .tmp file and then installed. Other types are
 * resource packages, fetched into their folder only when the local MD5 check fails. Success is
 * sent as 9003 with arg1 100 and failure as 9007 with arg2 2; the shared downloading flag is
 * cleared on every path except a successful package download.
 */
package com.lanberix.chinaums.home.resourcepack.sync;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.welbera.util.BizAppUtils;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.HttpTool;
import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.control.ResourceManager;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;

import de.akquinet.android.androlog.Log;

import java.io.File;

public class DownloadThread extends Thread {
	private static final String logTag = DownloadThread.class.getSimpleName();
    private ResourceManager controller;
    private Activity activity;
    private Handler handler;
    private BizApp bizApp;
    private String bizCode;
    
	public DownloadThread(Handler handler, Activity activity, BizApp bizApp) {
		this.handler = handler;
		this.bizApp = bizApp;
		bizCode = this.bizApp.getBizCode();
		this.activity = activity;
		controller = ResourceManager.getInstance();
	}

	@Override
	public void run() {
		super.run();
		downloadBizApp(bizApp);
	}

	private void downloadBizApp(BizApp bizApp) {
		int downloadRes = -1;
		Message msg = Message.obtain();
		String downLoadPath = "";
		String localFolder = "";
		if (bizApp.getType().equals("08")) {
			downLoadPath = FileIoTool.getExternalDir() + bizCode + ".apk";
			localFolder = FileIoTool.getExternalDir();
			File apk = new File(downLoadPath);
			// An APK already present is installed directly, with no network request, and the
			// status becomes "done".
			if (apk.exists()) {
				// apk已存在
				installApk(bizApp, downLoadPath);
				ActivityHome.isDownloading = false;
				bizApp.setStatus("done");
				return;
			}

			// A leftover .tmp file is deleted before downloading. The .apk name only appears after
			// a successful rename, so the existence check above sees only renamed files.
			String tmpApkPath = FileIoTool.getExternalDir() + bizCode + ".tmp";
			File tmpApkFile = new File(tmpApkPath);
			if(tmpApkFile.exists()){
				boolean res = tmpApkFile.delete();
				Log.d(logTag, "清除临时文件" + res + "，重新下载:" + tmpApkPath);
			}
			
			// 先保存到临时文件*.tmp，成功后rename
			downloadRes = HttpTool.downloadFile(
					"MobilePayClient 1.0", bizApp.getResUrl(), localFolder, bizCode
							+ ".tmp", new StringBuffer(), handler);
			if (downloadRes == 0) {
				Log.d(logTag, "下载安装包成功：" + tmpApkPath);
				// A failed rename turns the zero result into -4, which takes the failure branch
				// below.
				if (!tmpApkFile.renameTo(apk)) {
					Log.d(logTag, "改名失败：" + tmpApkPath);
					downloadRes = -4;
				}else{
					bizApp.setStatus("done");
				}
			}
		} else {
			downLoadPath = BizAppUtils.buildDirPath(bizCode);
			localFolder = BizAppUtils.buildDirWithSlash(bizCode);
			Log.v(this, "downLoadPath:" + downLoadPath);
			Log.v(this, "localFolder:" + localFolder);
			Log.v(this, "resUrl:" + bizApp.getResUrl());
			// If the package already passes the MD5 check, nothing is downloaded and the result is
			// 0. The folder is cleared only when a download is about to happen.
			if (!controller.checkBizMd5(activity, bizApp, downLoadPath)) {
				// 本地校验不通过时才下载
				if (!localFolder.equals("/")) {
					FileIoTool.clearDirectory(localFolder);
				}
				downloadRes = HttpTool.downloadFile(
						"MobilePayClient 1.0",
						bizApp.getResUrl(),
						FileIoTool.resolvePath(activity, localFolder),
						UrlUtil.substringAfterLast(downLoadPath, "/"),
						new StringBuffer(), handler);
			} else {
				downloadRes = 0;
			}
		}

		// 5.结果处理
		if(downloadRes != 0) {
			// 下载失败
			Log.e("Download Failed!");
			msg.what = 9007;
			msg.arg2 = 2;
			msg.obj = bizApp;
			handler.sendMessage(msg);
			ActivityHome.isDownloading = false;
		} else {
			// 下载成功，更新用户业务列表
			Log.d("bizcode=" + bizApp.getBizCode() + ",type=" + bizApp.getType());
			if(bizApp.getType().equals("08")){
				installApk(bizApp, downLoadPath);
				ActivityHome.isDownloading = false;
			}else{
				// The package is checked again after downloading, so a bad file reports 9007 even
				// when HttpTool returned 0. On success, the resource URL becomes the folder's
				// index.op before the user app is saved.
				if (!controller.checkBizMd5(activity, bizApp, downLoadPath)) {
					msg.what = 9007;
					msg.arg2 = 2;
					msg.obj = bizApp;
					handler.sendMessage(msg);
					ActivityHome.isDownloading = false;
				} else {				
					bizApp.setResUrl(localFolder + "index.op");
					controller.updateUserApp(bizApp);

					msg.arg1 = 100;
					msg.what = 9003;
					msg.obj = bizApp;
					handler.sendMessage(msg);					
				}
			}
		}
	}
	
	/**
	 * Starts installation and always reports 9003 with arg1 100, so both an existing APK and a
	 * fresh download give the handler the same success message.
	 */
	void installApk(BizApp bizApp, String apkPath) {
		Log.d("now call to install apk:" + apkPath);
		BizAppUtils.installApk(activity, apkPath);
		Message msg = Message.obtain();
		msg.what = 9003;
		msg.arg1 = 100;
		msg.obj = bizApp;
		handler.sendMessage(msg);
	}
}
