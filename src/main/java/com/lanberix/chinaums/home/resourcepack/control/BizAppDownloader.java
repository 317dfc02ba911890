/*
 * Downloads one BizApp on its own thread and reports the outcome through a
 * BizResManagerService$ICallback. run calls download, which takes one of two paths by type. A type
 * "08" package is fetched into the external directory as <bizCode>.tmp, renamed to <bizCode>.apk
 * and handed to the installer. Any other type is checked against its MD5 in its BizApp folder and
 * is downloaded again only when that check fails. Both paths meet in one result check: a nonzero
 * result raises resource error 2, and success either installs the package or checks the MD5 again
 * before recording the new entry URL.
 */
package com.lanberix.chinaums.home.resourcepack.control;

import android.content.Context;
import android.os.Message;

import cn.welbera.util.FileIoTool;
import cn.welbera.util.HttpTool;
import cn.welbera.util.UrlUtil;
import cn.welbera.util.BizAppUtils;

import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;

import java.io.File;

public class BizAppDownloader extends Thread {

	private static final String TAG = BizAppDownloader.class.getSimpleName();
	private ResourceManager resManager;
	private BizApp bizApp;
	private String bizCode;
	private BizResManagerService$ICallback callback;
	private Context context;

	public BizAppDownloader(Context context, BizApp app, BizResManagerService$ICallback callback) {
		super();
		this.bizApp = app;
		// bizCode is read once here, so app must be non-null when the downloader is built, and
		// later changes to the app's code are not seen.
		this.bizCode = this.bizApp.getBizCode();
		this.context = context;
		this.callback = callback;
		resManager = ResourceManager.getInstance();
	}

	private void download(BizApp app) {
		Message.obtain();
		String downLoadPath, localFolder;
		int result = -1;

		// 类型 "08" 为安装包
		if (app.getType().equals("08")) {
			downLoadPath = FileIoTool.getExternalDir() + this.bizCode + ".apk";
			localFolder = FileIoTool.getExternalDir();

			File apkFileNamefile = new File(downLoadPath);

			// An .apk that is already present is installed without downloading. This return skips
			// the result handling below, so no error or download callback other than the install's
			// progress 100 is sent.
			if (apkFileNamefile.exists()) {
				installApk(app, downLoadPath);
				ActivityHome.isDownloading = false;
				return;
			}

			// The download goes to a .tmp name and is renamed only after success, so a partial
			// file never passes the .apk existence check above on a later attempt. A leftover .tmp
			// from an earlier attempt is removed first.
			String tmpPath = FileIoTool.getExternalDir() + this.bizCode
					+ ".tmp";
			File tmpFile = new File(tmpPath);
			if (tmpFile.exists()) {
				boolean isSuc = tmpFile.delete();
				de.akquinet.android.androlog.Log.d(TAG, "清除临时文件" + isSuc + "，重新下载:"
						+ tmpPath);
			}

			result = HttpTool.downloadFileWithCallback("ExampleClient 1.0", app,
					localFolder, this.bizCode + ".tmp", new StringBuffer(),
					callback);
			if (result == 0) {
				de.akquinet.android.androlog.Log.d(TAG, "下载安装包成功：" + tmpPath);
				if (!tmpFile.renameTo(apkFileNamefile)) {
					de.akquinet.android.androlog.Log.d(TAG, "改名失败：" + tmpPath);
					// Setting -4 sends a failed rename into the shared failure branch below, just
					// like a failed download.
					result = -4;
				}
			}
		} else {

			downLoadPath = BizAppUtils.buildDirPath(this.bizCode);
			localFolder = BizAppUtils.buildDirWithSlash(this.bizCode);

			de.akquinet.android.androlog.Log.d(this, "downLoadPath:" + downLoadPath);
			de.akquinet.android.androlog.Log.d(this, "localFolder:" + localFolder);
			de.akquinet.android.androlog.Log.d(this, "resUrl:" + app.getResUrl());

			// Files that already pass the MD5 check count as downloaded with result 0, and nothing
			// is fetched.
			boolean bCheck = resManager.checkBizMd5(context, app, downLoadPath);
			if (bCheck) {
				result = 0;
			}
			if (!bCheck) {
				// The folder is cleared before the new package is fetched, except when it is "/".
				if (!localFolder.equals("/")) {
					FileIoTool.clearDirectory(localFolder);
				}

				// The saved file name is the part of downLoadPath after its last "/", and it is
				// placed in the resolved local folder.
				result = HttpTool.downloadFileWithCallback("ExampleClient 1.0",
						app, FileIoTool.resolvePath(context, localFolder),
						UrlUtil.substringAfterLast(downLoadPath, "/"), new StringBuffer(),
						callback);
			}
		}

		if (result != 0) {
			de.akquinet.android.androlog.Log.e("Download Failed!");
			ActivityHome.isDownloading = false;
			callback.notifyResourceError(2, app);
		} else {
			de.akquinet.android.androlog.Log.d("bizcode=" + app.getBizCode() + ",type="
					+ app.getType());
			if (app.getType().equals("08")) {
				installApk(app, downLoadPath);
				ActivityHome.isDownloading = false;
			} else {
				// After a fresh download the MD5 is checked again. Only a passing package gets its
				// entry URL set to <localFolder>index.op and is saved through updateUserApp before
				// progress 100 is sent.
				boolean bCheck = resManager.checkBizMd5(context, app,
						downLoadPath);
				if (!bCheck) {
					ActivityHome.isDownloading = false;
					callback.notifyResourceError(2, app);
				} else {
					app.setResUrl(localFolder + "index.op");
					resManager.updateUserApp(app);
					callback.notifyDownloadProgress(app, 100);
				}
			}
		}
	}

	void installApk(BizApp app, String downLoadPath) {
		de.akquinet.android.androlog.Log.d("now call to install apk:" + downLoadPath);
		// Progress 100 is reported before the installer is started.
		callback.notifyDownloadProgress(app, 100);
		BizAppUtils.installApk(context, downLoadPath);
	}

	@Override
	public void run() {
		super.run();
		download(bizApp);
	}

}
